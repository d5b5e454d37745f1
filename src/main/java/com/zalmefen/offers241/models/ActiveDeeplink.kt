/*
 * Mutable state for the deeplink currently being handled: filter visibility and locking, back
 * navigation, category and subcategory ids, burn or earn mode with amounts kept as decimal
 * strings, and tracking screen names. reset puts every field back to its declared default, so one
 * instance can be reused instead of replaced.
 */
package com.zalmefen.offers241.models

import com.zalmefen.offers241.utils.TrackingEvents

class ActiveDeeplink {

    var deeplink: String = ""
    var hideFilters: Boolean = false
    var lockFilter: Boolean = false
    var showBack: Boolean = false
    var backDeeplink: String = ""
    var categoryId: Int? = null
    var subCategoryId: Int? = null
    var subCategoryL2Id: String? = null
    var exSku: String? = null
    var filterScope: String? = null

    var dropdownType: String? = null
    var dropdownValue: String? = null
    var isBurn: Boolean = false
    var isEarn: Boolean = false

    var amount = "0.0"
    var convertedAmount = "0.0"
    var balance = "0.0"
    var screenName: String = TrackingEvents.offersListTitle
    var subScreenName: String = ""

    /**
     * Only the deeplink is returned, so logs and string templates show just that value.
     */
    override fun toString(): String {
        return deeplink;
    }

    /**
     * Must mirror the field initializers above; a field added without a matching line here keeps
     * its old value across resets.
     */
    fun reset(){
        this.deeplink = ""
        this.hideFilters = false
        this.lockFilter = false
        this.showBack = false
        this.backDeeplink = ""
        this.categoryId = null
        this.subCategoryId = null
        this.subCategoryL2Id = null
        this.exSku = null
        this.filterScope = null
        this.dropdownType = null
        this.dropdownValue = null
        this.isBurn = false
        this.isEarn = false
        this.amount = "0.0"
        this.convertedAmount = "0.0"
        this.balance = "0.0"
        this.screenName = TrackingEvents.offersListTitle
        this.subScreenName = ""
    }
}

package com.zalmefen.offers241.models

import com.zalmefen.offers241.utils.TrackingEvents

/**
 * Mutable holder of the current deeplink state; reset() returns every field to its declared
 * default.
 */
class ActiveDeeplink {

    private var deeplink: String = ""
    private var hideFilters: Boolean = false
    private var lockFilter: Boolean = false
    private var showBack: Boolean = false
    private var backDeeplink: String = ""
    private var categoryId: Int? = null
    private var subCategoryId: Int? = null
    private var subCategoryL2Id: String? = null
    private var exSku: String? = null
    private var filterScope: String? = null

    private var dropdownType: String? = null
    private var dropdownValue: String? = null
    private var isBurn: Boolean = false
    private var isEarn: Boolean = false

    /**
     * Amounts and balance are kept as strings defaulting to "0.0", not as numbers.
     */
    private var amount = "0.0"
    private var convertedAmount = "0.0"
    private var balance = "0.0"
    /**
     * The default screen name comes from TrackingEvents at construction time.
     */
    private var screenName: String = TrackingEvents.getOffersListTitle()
    private var subScreenName: String = ""

    fun getDeeplink(): String = deeplink
    fun setDeeplink(deeplink: String) {
        this.deeplink = deeplink
    }

    fun getHideFilters(): Boolean = hideFilters
    fun setHideFilters(hideFilters: Boolean) {
        this.hideFilters = hideFilters
    }

    fun getLockFilter(): Boolean = lockFilter
    fun setLockFilter(lockFilter: Boolean) {
        this.lockFilter = lockFilter
    }

    fun getShowBack(): Boolean = showBack
    fun setShowBack(showBack: Boolean) {
        this.showBack = showBack
    }

    fun getBackDeeplink(): String = backDeeplink
    fun setBackDeeplink(backDeeplink: String) {
        this.backDeeplink = backDeeplink
    }

    fun getCategoryId(): Int? = categoryId
    fun setCategoryId(categoryId: Int?) {
        this.categoryId = categoryId
    }

    fun getSubCategoryId(): Int? = subCategoryId
    fun setSubCategoryId(subCategoryId: Int?) {
        this.subCategoryId = subCategoryId
    }

    fun getSubCategoryL2Id(): String? = subCategoryL2Id
    fun setSubCategoryL2Id(subCategoryL2Id: String?) {
        this.subCategoryL2Id = subCategoryL2Id
    }

    fun getExSku(): String? = exSku
    fun setExSku(exSku: String?) {
        this.exSku = exSku
    }

    fun getFilterScope(): String? = filterScope
    fun setFilterScope(filterScope: String?) {
        this.filterScope = filterScope
    }

    fun getDropdownType(): String? = dropdownType
    fun setDropdownType(dropdownType: String?) {
        this.dropdownType = dropdownType
    }

    fun getDropdownValue(): String? = dropdownValue
    fun setDropdownValue(dropdownValue: String?) {
        this.dropdownValue = dropdownValue
    }

    fun isBurn(): Boolean = isBurn
    fun setBurn(burn: Boolean) {
        isBurn = burn
    }

    fun isEarn(): Boolean = isEarn
    fun setEarn(earn: Boolean) {
        isEarn = earn
    }

    fun getAmount(): String = amount
    fun setAmount(amount: String) {
        this.amount = amount
    }

    fun getConvertedAmount(): String = convertedAmount
    fun setConvertedAmount(convertedAmount: String) {
        this.convertedAmount = convertedAmount
    }

    fun getBalance(): String = balance
    fun setBalance(balance: String) {
        this.balance = balance
    }

    fun getScreenName(): String = screenName
    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    fun getSubScreenName(): String = subScreenName
    fun setSubScreenName(subScreenName: String) {
        this.subScreenName = subScreenName
    }


    /**
     * Returns only the deeplink, so string templates and logs show none of the other state.
     */
    override fun toString(): String {
        return deeplink;
    }

    /**
     * Must mirror the field initializers above; a new field without a matching line here keeps its
     * old value across reset.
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
        // Calls TrackingEvents again rather than reusing the value read at construction.
        this.screenName = TrackingEvents.getOffersListTitle()
        this.subScreenName = ""
    }
}

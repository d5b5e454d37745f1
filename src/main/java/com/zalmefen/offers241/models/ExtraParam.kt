/*
 * Serializable bundle describing a point transaction: earn, spend and donate flags, a from-home
 * flag, amount, converted amount and balance as strings defaulting to "0.0", a concept id,
 * optional merchant, outlet and category names, and optional earn, spent or donate response data.
 */
package com.zalmefen.offers241.models

import com.zalmefen.offers241.network.responses.DonatePointData
import com.zalmefen.offers241.network.responses.EarnPointData
import com.zalmefen.offers241.network.responses.SpentPointData
import java.io.Serializable

class ExtraParam: Serializable {

    var isEarn : Boolean = false
    var isSpent : Boolean = false
    var isDonate : Boolean = false
    var fromHome: Boolean = false

    var amount = "0.0"
    var convertedAmount = "0.0"
    var balance = "0.0"
    var conceptId = ""

    var merchantId: String? = null
    var merchantName: String? = null
    var outletId: String? = null
    var outletName: String? = null
    var categoryName: String? = null

    var earnData: EarnPointData? = null
    var spentData: SpentPointData? = null
    var donateData: DonatePointData? = null
}

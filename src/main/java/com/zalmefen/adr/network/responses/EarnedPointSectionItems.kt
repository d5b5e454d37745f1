package com.zalmefen.adr.network.responses

import java.io.Serializable

/**
 * Serializable, so every field type must stay serializable; at present all are String, Int or
 * Boolean.
 */
class EarnedPointSectionItems : Serializable {
    var outlet: String? = null
    var merchant: String? = null
    var merchantId: Int = 0
    var points: String? = null
    var date: String? = null
    var tagTitle: String? = null
    var logoUrl: String? = null
    var tagTitleColor: String? = null
    var tagColor: String? = null
    var isPointsPending: Boolean = false
    var clearanceDate: String? = null
    var transactionId: String? = null
}

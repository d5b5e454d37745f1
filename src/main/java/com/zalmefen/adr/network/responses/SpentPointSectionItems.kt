package com.zalmefen.adr.network.responses

import java.io.Serializable

class SpentPointSectionItems : Serializable {
    var merchant: String? = null

    var logoUrl:String?=null

    var outlet: String? = null

    var date: String? = null

    /**
     * Points are held as text; parse them before doing arithmetic.
     */
    var points: String? = null

    var merchantId: Int = 0

    var transactionId: String? = null
}

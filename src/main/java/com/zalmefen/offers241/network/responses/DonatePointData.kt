package com.zalmefen.offers241.network.responses

import java.io.Serializable

/**
 * Serializable lets it be passed in an Intent or Bundle. The balances are kept as strings.
 */
class DonatePointData : Serializable{
    var title: String? = null
    var description:String? = null
    var remaining_balance_formatted:String? = null
    var button_title:String? = null
    var user_group:String? = null
    var current_tier:String? = null
    var current_balance:String? = null
}

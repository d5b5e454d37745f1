/*
 * Holds one outlet's data, nesting a Merchant and a list of OutletBadge tags so the whole object
 * serializes together.
 */
package com.zalmefen.offers241.models.outlets

import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization works only because Merchant and OutletBadge are Serializable too; tags itself
 * is non-null.
 */
data class Outlet(var locked_image_url: String?,
                  var merchant_name: String?,
                  var distance: Int,
                  var top_offer_redeemability: Int,
                  var merchant: Merchant?,
                  var human_location: String?,
                  var name: String?,
                  var merchant_logo_url: String?,
                  var concept_id : String?,
                  var id : Int,
                  var is_favourite: Boolean,
                  var tags : ArrayList<OutletBadge>) : Serializable

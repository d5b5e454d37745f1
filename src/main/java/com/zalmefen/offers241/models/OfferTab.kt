package com.zalmefen.offers241.models

import java.io.Serializable
import java.util.ArrayList

data class OfferTab(
    var name: String,
    var locked: Boolean,
    var locked_title: String?,
    var locked_message: String?,
    var locked_image_url: String?,
    var order: Int,
    var params_list: ArrayList<Param>,
    var section_type: Int,
    var uid: String,
    var locked_already_shown: Boolean = false,
    var offers_unlocked_type: Int? = 0,
    var filter_name: String? = "Category"
) : Serializable {

    /**
     * These instances are shared, with var fields and mutable lists, so editing one changes it
     * everywhere. copy() still shares params_list.
     */
    companion object {
        val ALL_TAB = OfferTab("", false, null, null, null, 0, ArrayList(), 0, "all")
        val GLOBAL_SEARCH_TAB = OfferTab("", false, null, null, null, 0, ArrayList(), 0, "search")
        /**
         * Only the favourites tab starts with preset query params. The other tabs differ only by
         * uid.
         */
        val GLOBAL_FAVOURITES_TAB = OfferTab("", false, null, null, null, 0, ArrayList<Param>().apply {
            add(Param("favourites", "true"))
            add(Param("listing_type", "favourites"))
            add(Param("redeemability", "all"))
        }, 0, "global_favourites")
        val CATEGORY_SEARCH_TAB = OfferTab("", false, null, null, null, 0, ArrayList(), 0, "category_search")
        val QUERY_TYPE ="name"
    }

}

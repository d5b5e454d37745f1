package com.zalmefen.offers241.models.offers

import java.io.Serializable

/**
 * Serializing throws NotSerializableException unless every item in offers_to_display is itself
 * Serializable.
 */
data class OfferSection(
    var is_delivery_section: Boolean,
    var is_monthly_section: Boolean,
    var is_show_purchase_button: Boolean,
    var offers_to_display: ArrayList<OffersToDisplay>,
    var product_id: String,
    var product_sku: String,
    var purchase_product_id: Int,
    var section_name: String?,
    var locked_title: String?,
    var locked_message: String?,
    var locked_image_url: String?
) : Serializable

/*
 * Section kinds, each with a private string key and a public integer sectionId; the ids run from 2
 * through 10 in declaration order.
 */
package com.zalmefen.offers241.types

enum class SectionType( private val key: String , val sectionId: Int ) {
    SECTION_OUTLETS("section_outlets",2),
    SECTION_OUTLET_LOCATIONS("section_outlet_locations",3),
    SECTION_OFFERS("section_offers",4),
    OFFERS_TO_DISPLAY("offers_to_display",5),
    ADDITIONAL_ATTRIBUTES("additional_attributes",6),
    VOUCHER_ATTRIBUTES("voucher_attributes",7),
    OFFER_TAGS("offer_tags",8),
    LOAD_MORE("load_more",9),
    FAVOURITE_OUTLET("favourite_outlet", 10)
}

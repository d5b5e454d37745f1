/*
 * Lists profile section kinds, each with a text label and numeric code.
 */
package com.zalmefen.adr.profile.views.section

enum class SectionType(val label: String, val value: Int) {
    SECTION_CARD("card", 1),
    SECTION_ITEM("item", 2),
    SECTION_EMPTY("empty", 3),
    SECTION_SWITCH("switch", 4)

}

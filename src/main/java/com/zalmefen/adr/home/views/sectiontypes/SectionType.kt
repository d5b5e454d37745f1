/*
 * Pairs each section kind with a text label and a numeric id.
 */
package com.zalmefen.adr.home.views.sectiontypes

enum class SectionType(private val label: String, val id: Int) {
    SECTION_QUESTION("questions", 2),
    SECTION_PROMO("promo", 3),
    SECTION_BENEFIT("benefit", 4);
}

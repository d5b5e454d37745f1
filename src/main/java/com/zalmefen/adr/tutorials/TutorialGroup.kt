/*
 * Tutorial areas, each with a label and the tag prefix that selects its items.
 */
package com.zalmefen.adr.tutorials

enum class TutorialGroup(private val displayName: String, @get:JvmName("getPrefix") val prefix: String) {
    HOME("Home", "home_"), OFFERS("Offers", "offers_"), CATEGORY(
        "Category",
        "cat_"
    ),
    TRANSACTION("PendingTransaction", "trans_")
}

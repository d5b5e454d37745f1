/*
 * Two offer kinds, each paired with an integer code.
 */
package com.zalmefen.offers241.types

enum class OfferType(val code: Int) {
    OTHER_OFFER( 0),
    BLUE_OFFER( 1)
}

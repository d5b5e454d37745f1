/*
 * Redemption states of an offer, each mapped to an integer code.
 */
package com.zalmefen.offers241.types

enum class RedeemStatus(val code: Int) {
    NON_REDEEMABLE(0),
    ALREADY_REDEEMED(1),
    REDEEMABLE(2)

}

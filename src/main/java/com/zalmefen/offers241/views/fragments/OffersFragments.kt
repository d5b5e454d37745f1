/*
 * Declares an internal class whose only member is an empty companion object.
 */
package com.zalmefen.offers241.views.fragments

internal class OffersFragments {
    companion object {

    }
}

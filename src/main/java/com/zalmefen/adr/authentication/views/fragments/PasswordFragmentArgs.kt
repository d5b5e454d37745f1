/*
 * Immutable value holding one phone string, with an empty companion for extension functions.
 */
package com.zalmefen.adr.authentication.views.fragments

data class PasswordFragmentArgs(
    val phone: String
) {

    companion object
}

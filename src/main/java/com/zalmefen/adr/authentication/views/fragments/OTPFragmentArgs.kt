/*
 * Carries one required phone string, which has no default value.
 */
package com.zalmefen.adr.authentication.views.fragments

data class OTPFragmentArgs(
    val phone: String
) {
    companion object
}

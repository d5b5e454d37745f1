/*
 * Carries one flag, followType, which is false when the caller omits it.
 */
package com.zalmefen.adr.authentication.views.fragments

data class MobileNoFragmentArgs(
    val followType: Boolean = false
) {
    companion object
}

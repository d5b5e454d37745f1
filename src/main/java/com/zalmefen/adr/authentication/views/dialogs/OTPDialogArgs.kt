/*
 * Reads the required "phone" navigation argument from a Bundle into a typed holder. fromBundle
 * throws IllegalArgumentException when the key is missing or holds null, so a caller gets either a
 * non-null phone or an exception.
 */
package com.zalmefen.adr.authentication.views.dialogs

import android.os.Bundle

data class OTPDialogArgs(
    val phone: String
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OTPDialogArgs {
            bundle.classLoader = OTPDialogArgs::class.java.classLoader
            if (!bundle.containsKey("phone")) {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            val phone = bundle.getString("phone")
                ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
            return OTPDialogArgs(phone)
        }
    }
}

package com.zalmefen.adr.authentication.views.dialogs

/**
 * Argument holder for the OTP dialog carrying only the phone number.
 */
data class OTPDialogArgs(
    val phone: String
) {
    companion object {
    }
}

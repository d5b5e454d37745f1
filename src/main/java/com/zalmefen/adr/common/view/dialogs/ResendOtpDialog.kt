package com.zalmefen.adr.common.view.dialogs

/**
 * The OTP resend prompt; a screen that can send a new code implements its listener.
 */
class ResendOtpDialog {
    interface ResendOtpListener {
        fun resendOtp()
    }
}

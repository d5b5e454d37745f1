/*
 * Callback through which SmsOtpReceiver delivers the five-digit code it takes from an SMS.
 */
package com.zalmefen.adr.common.other.sms

interface OtpReceiveListener {
    fun onOtpReceived(otp: String)
}

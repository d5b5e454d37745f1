/*
 * Receives SMS Retriever broadcasts and extracts a one-time code from the message for a registered
 * OtpReceiveListener. onReceive ignores other actions, logs timeouts, and on success scans the
 * space-separated words of the message. setListener must be called before the broadcast arrives,
 * because with no listener the code is discarded.
 */
package com.zalmefen.adr.common.other.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.zalmefen.adr.common.utils.Logger
import java.util.regex.Pattern

class SmsOtpReceiver : BroadcastReceiver() {

    private var listener: OtpReceiveListener? = null

    /**
     * Holds at most one listener; each call replaces the previous one.
     */
    fun setListener(listener: OtpReceiveListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {

            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            // Status codes other than TIMEOUT and SUCCESS fall through with no action.
            when(status.statusCode){
                CommonStatusCodes.TIMEOUT -> Logger.logError("sms callback:", "timeout")
                CommonStatusCodes.SUCCESS -> {

                    Logger.logError("sms callback:", "success")
                    val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    // Extract one-time code from the message
                    if (listener != null) {
                        // The first qualifying word wins. A five-digit word is passed as it is. A
                        // six-character word of digits and dots is passed with its dots removed,
                        // but only if five characters remain after removing them. For example,
                        // "Code 12345. expires" gives "12345", while "123456" and "12345," match
                        // neither rule.
                        val parts: List<String> = message.split(" ")
                        for (part in parts) {
                            if (part.length == 5 && Pattern.compile("^[0-9]+\$").matcher(part)
                                    .find()
                            ) {
                                listener?.onOtpReceived(part)
                                break
                            } else if ((part.length == 6 && Pattern.compile("^[0-9.]+\$")
                                    .matcher(part).find()) && part.replace(".", "").length == 5
                            ) {
                                listener?.onOtpReceived(part.replace(".", ""))
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}

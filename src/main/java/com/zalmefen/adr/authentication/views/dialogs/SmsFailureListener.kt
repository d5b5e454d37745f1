/*
 * Logs a failure line when an SMS retriever task fails, without recording the exception itself.
 */
package com.zalmefen.adr.authentication.views.dialogs

import com.google.android.gms.tasks.OnFailureListener
import com.zalmefen.adr.common.utils.Logger

object SmsFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Logger.logError("sms callback:", "failure")
    }
}

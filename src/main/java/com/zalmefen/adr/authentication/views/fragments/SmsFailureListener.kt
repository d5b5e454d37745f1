/*
 * Logs, at error level, that starting the SMS Retriever failed, without logging the exception
 * itself.
 */
package com.zalmefen.adr.authentication.views.fragments

import com.google.android.gms.tasks.OnFailureListener
import com.zalmefen.adr.common.utils.Logger

internal object SmsFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger.logError("sms callback:", "failure")
    }
}

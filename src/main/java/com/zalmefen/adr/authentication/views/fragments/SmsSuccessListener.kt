/*
 * Logs through the error-level logger that the SMS Retriever started successfully.
 */
package com.zalmefen.adr.authentication.views.fragments

import com.google.android.gms.tasks.OnSuccessListener
import com.zalmefen.adr.common.utils.Logger

internal object SmsSuccessListener : OnSuccessListener<Any> {
    override fun onSuccess(it: Any?) {
        Logger.logError("sms callback:", "success")
    }
}

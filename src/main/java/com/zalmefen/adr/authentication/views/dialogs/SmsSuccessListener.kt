/*
 * Logs a success line through Logger.logError when an SMS retriever task starts successfully.
 */
package com.zalmefen.adr.authentication.views.dialogs

import com.google.android.gms.tasks.OnSuccessListener
import com.zalmefen.adr.common.utils.Logger

object SmsSuccessListener : OnSuccessListener<Any?> {
    override fun onSuccess(aVoid: Any?) {
        Logger.logError("sms callback:", "success")
    }
}

/*
 * Queues each analytics event on the handler's coroutine scope. initialize must run first, because
 * reading either lateinit property before then throws UninitializedPropertyAccessException.
 */
package com.zalmefen.adr.common.other.analytics

import android.content.Context
import kotlinx.coroutines.launch
import org.json.JSONObject

object AnalyticsSender {
    lateinit var appContext: Context
    lateinit var handler: AnalyticsHandler

    fun initialize(context: Context) {
        appContext = context
        handler = AnalyticsHandler(context)
    }

    fun send(params: JSONObject) {
        val handler = handler
        handler.scope.launch {
            handler.logEvent(params)
        }
    }
}

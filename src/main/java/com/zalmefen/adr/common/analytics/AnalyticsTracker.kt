package com.zalmefen.adr.common.analytics

import android.content.Context
import android.os.Bundle
import com.zalmefen.adr.common.other.analytics.AnalyticsSender
import org.json.JSONObject

/**
 * Named events with a Bundle of parameters (screen_name, screen_class and EventKeys keys). Each
 * goes out through the app's analytics sender as one JSON event: "event_name" plus every
 * parameter of the bundle.
 */
object AnalyticsTracker {

    private var initialized = false

    /** Call after AnalyticsSender.initialize; events logged before this are dropped. */
    fun init(context: Context) {
        initialized = true
    }

    fun logEvent(eventName: String, params: Bundle) {
        if (!initialized) return
        val json = JSONObject()
        json.put("event_name", eventName)
        for (key in params.keySet()) {
            // A null value leaves the key out, as JSONObject.put does.
            json.put(key, params.get(key))
        }
        AnalyticsSender.send(json)
    }
}

/*
 * Sends Kochava tracking events for the logged-in user through static calls. Each send passes
 * three gates in order: the isKochavaEnabled build flag, ConsentManager consent and login. If any
 * gate fails, the event is dropped silently. Every event carries the stored user id as a string,
 * and ConsentChangeListener only logs when Kochava reports a consent change.
 */
package com.zalmefen.adr.common.other.controller

import android.content.Context
import com.kochava.base.ConsentStatusChangeListener
import com.kochava.base.Tracker
import com.zalmefen.adr.BuildConfig
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.Logger

class KochavaTracker(val context: Context) {

    companion object {

        @JvmStatic
        fun sendDefaultEvent() {
            if (BuildConfig.isKochavaEnabled && ConsentManager.isConsentGranted()) {

                if (!BlueSharedStorage.isLoggedIn()) return
                val event = Tracker.Event(8)
                event.apply {
                    setUserId(BlueSharedStorage.getUserId().toString())
                }

                Tracker.sendEvent(event)

            }
        }

        /**
         * A null eventName is sent as an empty name rather than being skipped.
         */
        @JvmStatic
        fun trackEvent(eventName: String?) {
            if (BuildConfig.isKochavaEnabled && ConsentManager.isConsentGranted()) {

                if (!BlueSharedStorage.isLoggedIn()) return
                val event = Tracker.Event(1)
                event.apply {
                    setUserId(BlueSharedStorage.getUserId().toString())
                    setName(eventName ?: "")
                }


                Tracker.sendEvent(event)
            }
        }

        /**
         * Null arguments become an empty name, an empty content id and a price of 0.0. The amount
         * is also added as the custom field "sum", and the currency comes from the stored location
         * currency. For example, trackPurchase("buy", null, 49.5) sends price 49.5, sum 49.5 and
         * content id "".
         */
        @JvmStatic
        fun trackPurchase(eventName: String?, productId: String?, amount: Double?) {
            if (BuildConfig.isKochavaEnabled && ConsentManager.isConsentGranted()) {

                if (!BlueSharedStorage.isLoggedIn()) return
                val event = Tracker.Event(6)
                event.apply {
                    setUserId(BlueSharedStorage.getUserId().toString())
                    setName(eventName ?: "")
                    setContentId(productId ?: "")
                    setPrice(amount ?: 0.0)
                    addCustom("sum", amount ?: 0.0)
                    setCurrency(BlueSharedStorage.getLocationCurrency())
                }


                Tracker.sendEvent(event)
            }
        }
    }

    object ConsentChangeListener : ConsentStatusChangeListener {
        override fun onConsentStatusChange() {
            Logger.logInfo("KochavaRepository", "consent change listener called")
        }
    }
}

/*
 * Builds one JSON analytics event per call and hands it to AnalyticsSender. Each public method
 * writes the screen under keys from AnalyticsKeys, and in most cases the action too. It then calls
 * addSequenceNumbers, adds any extra fields, and sends the object. Every event sent this way takes
 * exactly one value from each of the two shared Counters, so the numbers follow the order of
 * calls.
 */
package com.zalmefen.adr.common.other.analytics

import com.zalmefen.adr.common.other.analytics.database.entities.Counters
import org.json.JSONObject

object AnalyticsLogger {

    // ------------------------------------------------------------------------
    // Sequence numbers
    // ------------------------------------------------------------------------

    // Puts the current value of both counters into the event, then advances each counter.
    fun addSequenceNumbers(json: JSONObject) {
        // These are postfix increments. With sessionNumber 5 and eventNumber 12, the event gets
        // sequence_no 5 and screen_sequence_number 12, and the counters are left at 6 and 13 for
        // the next event.
        json.put(
            AnalyticsKeys.sequenceNo,
            Counters.sessionNumber++
        )
        json.put(
            AnalyticsKeys.screenSequenceNumber,
            Counters.eventNumber++
        )
    }

    // ------------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------------

    fun trackScreenAction(
        screen: String,
        action: String
    ) {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, screen)
            put(AnalyticsKeys.action, action)
        }
        addSequenceNumbers(json)
        AnalyticsSender.send(json)
    }

    fun trackScreenView(screen: String) {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, screen)
            put(AnalyticsKeys.action, AnalyticsKeys.open)
        }
        addSequenceNumbers(json)
        AnalyticsSender.send(json)
    }

    /**
     * Produces the same fields as trackScreenAction: current_screen, action and the two sequence
     * numbers.
     */
    fun trackScreenEvent(
        screen: String,
        action: String
    ) {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, screen)
            put(AnalyticsKeys.action, action)
        }
        addSequenceNumbers(json)
        AnalyticsSender.send(json)
    }

    fun trackActionWithValue(
        screen: String,
        action: String,
        tileId: String?
    ) {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, screen)
            put(AnalyticsKeys.action, action)
        }
        addSequenceNumbers(json)
        // tile_id is written only when a non-null tileId is given. Otherwise the event has no
        // tile_id field at all.
        tileId?.let { json.put(AnalyticsKeys.tileId, it) }
        AnalyticsSender.send(json)
    }

    fun trackSelection(
        screen: String,
        action: String,
        amount: String?,
        phoneNo: String?
    ) {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, screen)
            put(AnalyticsKeys.action, action)
            // Passing null to JSONObject.put removes the key, so a null amount or phoneNo leaves
            // that field out of the event instead of sending a JSON null.
            put(AnalyticsKeys.amount, amount)
            put(AnalyticsKeys.phoneNo, phoneNo)
        }
        addSequenceNumbers(json)
        AnalyticsSender.send(json)
    }

    fun trackSearchQuery(
        screen: String,
        action: String,
        query: String
    ) {
        // Delegates with both optional fields null, so the event has search_text but neither
        // search_type nor merchant_id.
        trackSearch(
            screen = screen,
            action = action,
            query = query,
            searchType = null,
            merchantId = null
        )
    }

    fun trackSearch(
        screen: String,
        action: String,
        query: String,
        searchType: String?,
        merchantId: String?
    ) {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, screen)
            put(AnalyticsKeys.action, action)
        }
        addSequenceNumbers(json)
        json.put(AnalyticsKeys.searchText, query)
        searchType?.let { json.put(AnalyticsKeys.searchType, it) }
        merchantId?.let { json.put(AnalyticsKeys.merchantId, it) }
        AnalyticsSender.send(json)
    }

    fun trackPointAction(
        screen: String,
        action: String,
        pointAction: String
    ) {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, screen)
            put(AnalyticsKeys.action, action)
        }
        addSequenceNumbers(json)
        json.put(AnalyticsKeys.pointsAction, pointAction)
        AnalyticsSender.send(json)
    }

    /**
     * Sends only current_screen and the sequence numbers; this event has no action field.
     */
    fun trackAppForeground() {
        val json = JSONObject().apply {
            put(AnalyticsKeys.currentScreen, AnalyticsKeys.appForeground)
        }
        addSequenceNumbers(json)
        AnalyticsSender.send(json)
    }

    fun trackAppLaunch(deepLink: String?) {
        val json = JSONObject().apply {
            // A null deepLink gives a plain launch event. A non-null one is added under the
            // DeepLink key next to the launch screen name.
            if (deepLink == null) {
                put(AnalyticsKeys.currentScreen, AnalyticsKeys.appLaunch)
            } else {
                put(AnalyticsKeys.currentScreen, AnalyticsKeys.appLaunchSecond)
                put(AnalyticsKeys.deepLink, deepLink)
            }
        }
        addSequenceNumbers(json)
        AnalyticsSender.send(json)
    }

}

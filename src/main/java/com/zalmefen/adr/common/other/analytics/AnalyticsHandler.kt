/*
 * Records analytics sessions and events in a local repository and uploads them in batches.
 * startSession builds a header JSON of device, user and app fields and stores it as a Session
 * whose token is a generated id. logEvent adds location and network fields to each event and
 * stores it under the latest Session. updateSession rewrites user fields in the latest header and,
 * for a new session, starts syncEvents, which posts the oldest session with its events and
 * recurses while more than one session is stored. Storage work is launched on GlobalScope with
 * Dispatchers.IO, so these calls return before any write finishes.
 */
package com.zalmefen.adr.common.other.analytics

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.zalmefen.adr.BuildConfig
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.analytics.database.entities.Counters
import com.zalmefen.adr.common.other.analytics.database.entities.Event
import com.zalmefen.adr.common.other.analytics.database.entities.Session
import com.zalmefen.adr.common.other.analytics.database.repository.AnalyticsRepository
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.responses.AnalyticsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

class AnalyticsHandler(private val context: Context) {
    /**
     * Public and mutable, so every launch in this class uses whatever scope is assigned here at
     * the time of the call.
     */
    var scope: GlobalScope = GlobalScope
    /**
     * Shared by every method except updateSession, which builds its own AnalyticsRepository for
     * the update call.
     */
    private val repository = AnalyticsRepository(context)

    companion object {
        private const val TAG = "AnalyticsHandler"

        // The suffix is (1 or 2) times 10,000,000 plus 0 to 9,999,999, so it is always an 8-digit
        // number from 10000000 to 29999999. For example, nextInt(2) returning 1 and nextInt
        // returning 42 gives "and-<millis>-20000042". Because Random is seeded with the current
        // millis, two calls in the same millisecond produce the same id.
        private fun generateSessionId(): String {
            return try {
                val time = Date().time
                val r = Random(System.currentTimeMillis())
                "and-${time}-${(r.nextInt(2) + 1) * 10000000 + r.nextInt(10000000)}"
            } catch (e: Exception) {
                "and-${Date().time}"
            }
        }

        private fun getDeviceModel(): String {
            // Spaces are encoded as %20, so manufacturer "M" with model "X 1" gives "M%20X%201".
            // Any failure yields an empty string.
            return try {
                (Build.MANUFACTURER + " " + Build.MODEL).replace(" ", "%20")
            } catch (e: Exception) {
                ""
            }
        }

        private fun getScreenResolution(context: Context): String? {
            return try {
                val metrics = context.resources.displayMetrics
                // Width comes before height, for example 1080*2400. Null is returned on failure.
                metrics.widthPixels.toString() + "*" + metrics.heightPixels
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun getDeviceType(context: Context): String? {
            return try {
                // Only the size bits of screenLayout are compared. LARGE or XLARGE gives "tablet",
                // and smaller or undefined sizes give "mobile".
                if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    "tablet"
                } else {
                    "mobile"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun getCreatedAt(): String? {
            return try {
                // "H" is the unpadded 24-hour hour, so 9 in the morning prints as "9", not "09".
                // The English locale keeps the digits ASCII, and the device's default time zone
                // applies.
                val myFormat = "yyyy-MM-dd H:mm:ss"
                val sdf = SimpleDateFormat(myFormat, Locale.ENGLISH)
                sdf.format(Date())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Mutates and returns the same obj. On success it adds a "body" array with one entry per
        // Event, in list order.
        private fun addEventsBody(
            obj: JSONObject,
            events: List<Event>
        ): JSONObject {
            try {
                val body = JSONArray()
                for (i in events.indices) {
                    // Each Event json holds a JSON object string, and null becomes an empty
                    // object. One malformed entry ends the loop, and then "body" is not set.
                    val item= events[i].json ?: "{}"
                    body.put(JSONObject(item))
                }
                obj.put("body", body)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return obj
        }
    }

    fun startSession() {
        val obj = JSONObject()
        val sessionId = generateSessionId()
        // If any put throws, the remaining fields are skipped, but the session is still stored
        // below with the partial header.
        try {
            obj.put("location_id", BlueSharedStorage.locationId)
            obj.put("customer_id", BlueSharedStorage.userId)
            obj.put("session_id", sessionId)
            // Both keys carry the same hard-coded literal. It is not read from BuildConfig.
            obj.put("app_ver", "2.9")
            obj.put("app_version", "2.9")
            obj.put("device_os", "android")
            obj.put("device_uid", deviceUid)
            obj.put("device_model", getDeviceModel())
            // The org.json put removes the key when the value is null, so a failed lookup omits
            // the field instead of sending null. The same holds for device_type and created_at.
            obj.put("screen_resolution", getScreenResolution(context))
            obj.put("device_type", getDeviceType(context))
            obj.put("language", BlueSharedStorage.systemLanguage)
            obj.put("api_version", "v1")
            obj.put("company", "ADR")
            obj.put("device_os_ver", Build.VERSION.RELEASE)
            obj.put("created_at", getCreatedAt())
            obj.put("wlcompany", "ADR")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The stored session keeps the header JSON in json and the session id in token.
            val session = Session().apply {
                // The header is stored as a string and parsed again by updateSession and
                // syncEvents.
                json = JSONObjectInstrumentation.toString(obj)
                token = sessionId
                timestamp = Date()
            }
            Logger.logDebug(
                TAG, "onStartSession: $obj"
            )
            // The insert runs asynchronously, so Counters.reset runs before the session is stored.
            scope.launch {
                // Everything the session holds is captured before the launch, so the insert does
                // not depend on this method's later steps.
                withContext(Dispatchers.IO) { repository.insertSession(session) }
            }
            Counters.reset()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logDebug(
                TAG, e.message ?: ""
            )
            return
        }
    }

    /**
     * Refreshes location, customer and language in the latest session's header. A new session then
     * triggers a sync of earlier entries.
     */
    fun updateSession(isNewSession: Boolean) {
        // The coroutine runs on GlobalScope and switches to IO, so the caller gets no completion
        // signal. syncEvents therefore also runs on the IO dispatcher.
        scope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val session = repository.getLatestSession()
                    val obj: JSONObject
                    // Without a stored session, nothing is updated, but a sync can still run
                    // below.
                    if (session != null) {
                        obj = JSONObject(session.json)
                        obj.put("location_id", BlueSharedStorage.locationId)
                        obj.put("customer_id", BlueSharedStorage.userId)
                        obj.put("language", BlueSharedStorage.systemLanguage)
                        session.json = JSONObjectInstrumentation.toString(obj)
                        Logger.logDebug(TAG, "onUpdateSession: $obj")
                        AnalyticsRepository(context).updateSession(session)
                    }
                    // Only a new session triggers the upload, which sends the sessions stored
                    // before the latest one.
                    if (isNewSession) {
                        syncEvents(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Sends the oldest stored session with its events, removes it and continues with the next one.
    suspend fun syncEvents(isInitialSync: Boolean) {
        // Without a network, nothing is read or deleted, and everything waits for a later call.
        if (!ConnectivityChecker.isNetworkAvailable())
            return
        val sessionsCount = repository.getSessionCount()
        Logger.logDebug(
            TAG, "syncEvents: getSessionsCount: $sessionsCount"
        )
        // At least one session is always left in place: the latest one, which logEvent attaches
        // new events to. With 3 sessions stored, the recursion sends at most 2.
        if (sessionsCount <= 1) {
            Logger.logDebug(
                TAG, "syncEvents: Nothing left to sync"
            )
            return
        }
        val session = repository.getFirstSession() ?: return
        val events = repository.getEvents(session.id)
        // A session with no events is not posted. Its events are deleted by id, and the next
        // session is tried right away.
        if (events == null || events.isEmpty()) {
            repository.deleteEvents(session.id)
            syncEvents(false)
        } else {
            Logger.logDebug(
                TAG, "syncEvents: session count:$sessionsCount"
            )
            Logger.logDebug(
                TAG, "syncEvents: events count:${events.size}"
            )
            for (s in events) {
                Logger.logDebug(
                    TAG, "syncEvents: session: " + s.sessionId + " event: " + s.id + " json: " + s.json
                )
            }
            val params = JSONObject()
            // A null header string becomes an empty object, so the post still carries a "header"
            // key.
            val header = JSONObject(session.json ?: "{}")
            params.put("header", header)
            addEventsBody(params, events)
            Logger.logDebug(
                TAG, "syncEvents: params$params"
            )
            val apiRepository = ApiRepository()
            // The access token and, on the production path, the identifier are added after the
            // body, in the same params object.
            params.put(ParamKeys.sessionTokenKey, BlueSharedStorage.accessToken)
            // Only the "production" and "rcnode" build types post to the postAnalytics endpoint
            // with an identifier. Every other build type posts to the staging endpoint without
            // one.
            val response = if (BuildConfig.buildType == "production" || BuildConfig.buildType == "rcnode") {
                params.put(ParamKeys.identifierKey, "entertainer_adr")
                apiRepository.safeApiCall({ apiRepository.postAnalytics(params) }, true)
            } else {
                apiRepository.safeApiCall({ apiRepository.postAnalyticsStaging(params) }, false)
            }
            // Success means non-null data. Only then are the session's events deleted and the next
            // session sent. On error or a null response nothing is deleted and the recursion
            // stops, so the same session is retried on the next sync.
            val analyticsData: AnalyticsResponse? = response?.data
            if (analyticsData != null) {
                Logger.logDebug(
                    TAG, "syncEvents: response: ${analyticsData.message}"
                )
                repository.deleteEvents(session.id)
                syncEvents(false)
            } else {
                response?.error?.let {
                    Logger.logDebug(
                        TAG, "syncEvents: response: ${it.message}"
                    )
                }
            }
        }
        // This runs after every nested call returns, so these logs repeat once per recursion
        // level, the innermost level first.
        val sessionCount = repository.getSessionCount()
        Logger.logDebug(
            TAG, "Session Removed: ${session.id}"
        )
        Logger.logDebug(
            TAG, "syncEvents: Sessions Left: $sessionCount"
        )
    }

    /**
     * Each event is stored as an Event whose sessionId points to the latest Session id. Without a
     * stored Session, the event is dropped.
     */
    fun logEvent(obj: JSONObject) {
        scope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Events are attached to the latest session at the moment the coroutine runs,
                    // not at the moment logEvent was called.
                    val session = repository.getLatestSession()
                    val event = if (session != null) {
                        Event().apply {
                            sessionId = session.id
                            // addLocationInfo writes into the caller's JSONObject, so the caller
                            // sees the added keys as well.
                            json = addLocationInfo(obj).toString()
                        }
                    } else {
                        // Without any stored session, the event is discarded silently.
                        return@withContext
                    }
                    repository.insertEvent(event)

                    Logger.logDebug(
                        TAG, "logEvent: " + event.json
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The value is read again on each access, and an empty string is returned if the lookup
     * throws.
     */
    private val deviceUid: String
        get() {
            return try {
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                ""
            }
        }

    /**
     * Adds the fields to obj in place and returns obj itself. Null values, such as a failed date,
     * remove the key, and a throwing put skips the fields after it.
     */
    private fun addLocationInfo(obj: JSONObject): JSONObject {
        try {
            obj.put("location_id", BlueSharedStorage.locationId)
            obj.put("lat", BlueSharedStorage.latitude)
            obj.put("lon", BlueSharedStorage.longitude)
            obj.put("network", networkType)
            obj.put("current_date", getCreatedAt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return obj
    }

    /**
     * The result is "WIFI", "2G", "3G" or "4G" for the listed cases, and "-" when there is no
     * active connection. It stays "?" for other connected types, for unlisted mobile subtypes, and
     * when an exception is thrown. For example, a mobile network with subtype LTE gives "4G".
     */
    private val networkType: String
        get() {
            var Network = "?"
            val cm: ConnectivityManager?
            try {
                cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo: NetworkInfo? = cm.activeNetworkInfo
                // A network that exists but is not connected counts the same as no network and
                // gives "-".
                if (networkInfo != null && networkInfo.isConnected) {
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        Network = "WIFI"
                    } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                        when (networkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_1xRTT -> Network = "2G"
                            TelephonyManager.NETWORK_TYPE_CDMA -> Network = "2G"
                            TelephonyManager.NETWORK_TYPE_EDGE -> Network = "2G"
                            TelephonyManager.NETWORK_TYPE_EVDO_0 -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_EVDO_A -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_GPRS -> Network = "2G"
                            TelephonyManager.NETWORK_TYPE_HSDPA -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_HSPA -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_HSUPA -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_UMTS -> Network = "3G"
                            TelephonyManager.NETWORK_TYPE_EHRPD -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_EVDO_B -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_HSPAP -> Network =
                                "3G"
                            TelephonyManager.NETWORK_TYPE_IDEN -> Network = "2G"
                            TelephonyManager.NETWORK_TYPE_LTE -> Network = "4G"
                        }
                    }
                } else {
                    Network = "-"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return Network
        }
}

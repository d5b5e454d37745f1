/*
 * Sets up the process-wide application object. It records itself as a singleton and installs two
 * host objects that give the common module and the offers module access to stored user data,
 * endpoints, locale handling and native key material. It then configures the Branch, Braze and
 * Kochava SDKs, notifications and analytics. attachBaseContext runs before onCreate and wraps the
 * base context in the stored language, using the same steps commonBus repeats for contexts it is
 * asked to wrap. ActivityTracker keeps currentActivity up to date, and commonBus.logout reads it
 * to reach the visible screen's UpdateSharedViewModel.
 */
package com.zalmefen.adr

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication
import com.zalmefen.adr.R
import com.appboy.Appboy
import com.appboy.ui.AppboyNavigator
import com.braze.configuration.BrazeConfig
import com.kochava.base.Tracker
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseActivity
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.analytics.AnalyticsSender
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.controller.BrazeGlideImageLoader
import com.zalmefen.adr.common.other.controller.KochavaTracker
import com.zalmefen.adr.common.other.controller.NotificationSender
import com.zalmefen.adr.common.other.extensions.encrypt
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.promoEncrypt
import com.zalmefen.adr.common.other.extensions.restartApp
import com.zalmefen.adr.common.other.extensions.toCustomBoolean
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.LocaleWrapper
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.adr.security.CLibController
import com.zalmefen.adr.security.CryptoManager
import com.zalmefen.adr.startup.views.activities.StartupActivity
import com.zalmefen.offers241.OffersSdk
import io.branch.referral.Branch
import org.json.JSONException
import org.json.JSONObject

class BlueApp : MultiDexApplication() {

    companion object {
        private var instance: BlueApp? = null
        /**
         * Throws NullPointerException if called before onCreate has set instance, for example from
         * attachBaseContext or from a ContentProvider, which Android creates before
         * Application.onCreate.
         */
        fun getInstance(): BlueApp = instance!!
    }

    @JvmField
    var isReady  = false
    @JvmField
    var isInForeground = false

    /**
     * Written only by ActivityTracker. It is set on every activity start and cleared on a destroy
     * once no activity is started. commonBus.logout reads it.
     */
    private var currentActivity: Activity? = null

    // ── Environment handed to the common module ─────────────────────────────
    private val commonBus = object : AppEnvironment.EnvironmentProvider {

        // Returns the application itself, so the common module gets a context that lives as long
        // as the process.
        override fun getAppContext(): Context = this@BlueApp

        // Storage must be initialized before initLanguage and getSystemLanguage, because the
        // language is read from it. The resulting locale is applied to the given context and
        // nothing is returned, whereas wrapContext returns the context that applyLocale produces.
        override fun initialize(context: Context) {
            BlueSharedStorage.initialize(context)
            LocaleWrapper.initLanguage()
            // Locale(String) treats the stored code as a language only; for example "ar" gives a
            // locale with no country.
            val locale = java.util.Locale(BlueSharedStorage.getSystemLanguage())
            LocaleWrapper.updateConfiguration(context, locale)
        }

        // With a null context the locale work is skipped and the application itself is returned,
        // so callers always get a non-null Context.
        override fun wrapContext(context: Context?): Context {
            context?.let {
                BlueSharedStorage.initialize(it)
                LocaleWrapper.initLanguage()
                val locale = java.util.Locale(BlueSharedStorage.getSystemLanguage())
                return LocaleWrapper.applyLocale(it, locale)
            }
            return this@BlueApp
        }

        // Each getter below reads its source on every call, and nothing is stored in this object.
        override fun getAuthUrl(): String      = ApiEndpoints.authUrl
        override fun getLocale(): String     = BlueSharedStorage.getSystemLanguage()
        override fun isAuthResponseDecryptionEnabled(): Boolean  = BuildConfig.isAuthResponseDecryptionEnabled
        override fun isHttpLoggingEnabled(): Boolean = BuildConfig.isHttpLoggingEnabled
        override fun isResponseDecryptionEnabled(): Boolean  = BuildConfig.isResponseDecryptionEnabled
        // The certificate pins come from the native controller's getPermissions, which receives
        // the controller's own singleton as its argument.
        override fun getCertificatePins(): Array<String> = CLibController.getPermissions(CLibController.getInstance())

        // Read from BlueSharedStorage on each call, so the common module sees whatever session is
        // currently stored.
        override fun getAccessToken(): String = BlueSharedStorage.getJwtToken()
        override fun getUserId(): Int    = BlueSharedStorage.getUserId()

        // A missing key yields the string "false", which toCustomBoolean then converts. The
        // captcha flag below works the same way.
        override fun isPinningEnabled(): Boolean = BlueConfigPref.getStringOrDefault("pinning_enabled", "false").toCustomBoolean()
        override fun isPremium(): Boolean = BuildConfig.isPremium
        override fun isLoggedIn(): Boolean = BlueSharedStorage.isLoggedIn()

        override fun isCaptchaEnabled(): Boolean = BlueConfigPref.getStringOrDefault("captcha_enabled", "false").toCustomBoolean()

        // Wipes the stored session and restarts the app
        override fun clearSession() {
            // Order matters here: the AppboyUserSync is built while storage still holds the
            // session, logout clears storage next, and restartApp comes last.
            AppboyUserSync(this@BlueApp)
            BlueSharedStorage.logout()
            this@BlueApp.restartApp()
        }

        // Signals the current screen to log out via UpdateSharedViewModel
        override fun logout() {
            // postValue rather than setValue lets this run from any thread, because LiveData
            // delivers the value on the main thread. Only a BaseActivity can obtain the view
            // model, so a null or other current activity makes this a no-op. Any exception is
            // printed and swallowed.
            try {
                val activity = currentActivity
                if (activity is BaseActivity)
                    activity.obtainViewModel(UpdateSharedViewModel::class.java).logout.postValue(Event(true))
            } catch (e: Exception) { e.printStackTrace() }
        }

        override fun getCompanyId(): String = "ADR"

        // The passed value is not used; the results come from CLibController
        override fun encode(value: String): String  = CLibController.getEncodeKey(CLibController.getInstance())
        override fun decode(value: String): String  = CLibController.getDecodeKey(CLibController.getInstance())
        override fun encrypt(value: String): String = CLibController.getEncryptKey(CLibController.getInstance())
        override fun decrypt(value: String): String = CLibController.getDecryptKey(CLibController.getInstance())
    }

    // ── Environment handed to the offers module ─────────────────────────────
    private val offersBus = object : OffersSdk.OffersHost {

        // Every member is a getter evaluated at access time, so the offers module sees current
        // stored values rather than a snapshot taken when the object was built.
        override val userEmail: String get() = BlueSharedStorage.getUserEmail()
        override val userToken: String get() = BlueSharedStorage.getSessionToken()
        override val userGroup: String get() = BlueSharedStorage.getUserGroup()
        override val memberSince: String get() = BlueSharedStorage.getMemberSince()
        override val currentTier: String get() = BlueSharedStorage.getCurrentTier()
        override val lmsMemberId: String get() = BlueSharedStorage.getLmsMemberId()
        override val availablePoints: String get() = BlueSharedStorage.getAvailablePoints()
        override val longitude: String get() = BlueSharedStorage.getLng()
        override val latitude: String get() = BlueSharedStorage.getLat()
        override val locationCurrency: String get() = BlueSharedStorage.getLocationCurrencyFallback()
        override val hasLocationPermission: Boolean get() = BlueSharedStorage.hasLocationPermission()
        override val countryOfResidence: String get() = BlueSharedStorage.getCountryOfResidence()
        override val oldPhoneNumber: String get() = BlueSharedStorage.getOldPhoneNumber()
        override val context: Context get() = this@BlueApp
        // The user id is stored as an Int and converted here; for example 42 becomes "42", while
        // locationId below stays an Int.
        override val userId: String get() = BlueSharedStorage.getUserId().toString()
        override val isLoggedIn: Boolean get() = BlueSharedStorage.isLoggedIn()
        override val primaryUrl: String get() = ApiEndpoints.primaryUrl
        override val tokenUrl: String get() = ApiEndpoints.tokenUrl
        override val secondaryUrl: String get() = ApiEndpoints.secondaryUrl
        override val authUrl: String get() = ApiEndpoints.authUrl
        override val locationId: Int get() = BlueSharedStorage.getLocationId()
        override val nationality: String get() = BlueSharedStorage.getNationality()
        override val gender: String get() = BlueSharedStorage.getGender()
        override val entUserId: String get() = BlueSharedStorage.getEntUserId()

        // Three param transforms are offered. This one uses the HashMap encrypt extension,
        // addCommonParams uses CryptoManager.encryptParams with false, and promoEncryptParams uses
        // promoEncrypt, so the offers module picks the scheme per call.
        override fun encryptParams(input: HashMap<String, String>): HashMap<String, String> =
            input.encrypt()

        // encryptJsonParams never returns null; only the extension declares JSONObject?
        override fun encryptJson(input: org.json.JSONObject): org.json.JSONObject =
            input.encrypt()!!

        // Goes through CryptoManager.encryptParams with its second argument false, not through the
        // encrypt extension that encryptParams uses.
        override fun addCommonParams(input: HashMap<String, String>): HashMap<String, String> =
            CryptoManager.encryptParams(input, false)

        override fun promoEncryptParams(input: HashMap<String, String>): HashMap<String, String> =
            input.promoEncrypt()

        override val dob: String get() = BlueSharedStorage.getDob()

        // Writes back into shared storage, passing nulls through unchanged for BlueSharedStorage
        // to handle.
        override fun saveGroupTierPoints(group: String?, tierName: String?, availablePoints: String?) {
            BlueSharedStorage.saveGroupTierPoints(group, tierName, availablePoints)
        }

        // Basic authorization header built from the native credentials
        override val basicAuthHeader: String get() {
            // Joins the two native values as "first:second", as Basic authentication expects, and
            // rebuilds the string on every access.
            val raw = "${CLibController.getInstance().getUPY()}:${CLibController.getInstance().getUPPY()}"
            // NO_WRAP keeps the encoded text on one line with no trailing newline, as a header
            // value requires. URL_SAFE uses - and _ in place of + and /.
            return "Basic ${Base64.encodeToString(raw.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)}"
        }
    }

    /**
     * Forwards the offers module's events to the app's analytics. Simple cases delegate to
     * AnalyticsLogger helpers; the others build a JSONObject with the current screen and action,
     * stamp it with addSequenceNumbers and pass it to AnalyticsSender.send.
     */
    private val analyticsLogger = object : OffersSdk.EventLogger {

        override fun trackScreen(screen: String) {
            AnalyticsLogger.trackScreenView(screen)
        }

        override fun trackSubCategoryScreen(screen: String, subCategoryName: String) {
            // The action is always AnalyticsKeys.open. An empty subCategoryName leaves the key out
            // rather than sending an empty string.
            val json = JSONObject()
            json.put(AnalyticsKeys.currentScreen, screen)
            json.put(AnalyticsKeys.action, AnalyticsKeys.open)
            if (subCategoryName.isNotEmpty()) {
                json.put(AnalyticsKeys.subCategoryName, subCategoryName)
            }
            AnalyticsLogger.addSequenceNumbers(json)
            AnalyticsSender.send(json)
        }

        override fun trackAction(screen: String, action: String) {
            AnalyticsLogger.trackScreenAction(screen, action)
        }

        override fun trackSubCategoryAction(screen: String, action: String, subCategoryName: String) {
            val json = JSONObject()
            json.put(AnalyticsKeys.currentScreen, screen)
            json.put(AnalyticsKeys.action, action)
            if (subCategoryName.isNotEmpty()) {
                json.put(AnalyticsKeys.subCategoryName, subCategoryName)
            }
            AnalyticsLogger.addSequenceNumbers(json)
            AnalyticsSender.send(json)
        }

        override fun trackTabClick(screen: String, tabId: String, subCategoryName: String) {
            val json = JSONObject()
            json.put(AnalyticsKeys.currentScreen, screen)
            // The tab id becomes part of the action; for example tabId "nearby" gives
            // "click_nearby".
            json.put(AnalyticsKeys.action, "click_$tabId")
            if (subCategoryName.isNotEmpty()) {
                json.put(AnalyticsKeys.subCategoryName, subCategoryName)
            }
            AnalyticsLogger.addSequenceNumbers(json)
            AnalyticsSender.send(json)
        }

        override fun trackMerchantAction(
            screen: String,
            action: String,
            merchantId: String,
            outletId: String?,
            offerId: String?,
            subCategoryName: String?
        ) {
            // outletId and offerId are left out only when null, so an empty string is still sent.
            // subCategoryName is also left out when it is empty.
            val json = JSONObject()
            json.put(AnalyticsKeys.currentScreen, screen)
            json.put(AnalyticsKeys.action, action)
            AnalyticsLogger.addSequenceNumbers(json)
            json.put(AnalyticsKeys.merchantId, merchantId)
            if (outletId != null) {
                json.put(AnalyticsKeys.outletId, outletId)
            }
            if (offerId != null) {
                json.put(AnalyticsKeys.offerId, offerId)
            }
            if (!subCategoryName.isNullOrEmpty()) {
                json.put(AnalyticsKeys.subCategoryName, subCategoryName)
            }
            AnalyticsSender.send(json)
        }

        override fun trackSearch(screen: String, action: String, query: String, label: String?, value: String?) {
            AnalyticsLogger.trackSearch(screen, action, query, label, value)
        }

        // @Throws lets Java callers see the JSONException that put can raise.
        @Throws(JSONException::class)
        override fun trackScreenWithData(screen: String, initialJson: JSONObject) {
            val json = JSONObject()
            json.put(AnalyticsKeys.currentScreen, screen)
            AnalyticsLogger.addSequenceNumbers(json)
            if (initialJson != null) {
                // The initial data is stored as its string form, so it is sent as text rather than
                // as a nested object.
                json.put(AnalyticsKeys.initialData, initialJson.toString())
            }
            AnalyticsSender.send(json)
        }

        override fun trackOfferAction(
            screen: String,
            action: String,
            merchantId: String,
            outletId: String,
            offerId: String,
            detail: String?
        ) {
            // Here outletId and offerId are required and always written; only detail is optional.
            val json = JSONObject()
            json.put(AnalyticsKeys.currentScreen, screen)
            json.put(AnalyticsKeys.action, action)
            AnalyticsLogger.addSequenceNumbers(json)
            json.put(AnalyticsKeys.merchantId, merchantId)
            json.put(AnalyticsKeys.outletId, outletId)
            json.put(AnalyticsKeys.offerId, offerId)
            if (detail != null) {
                json.put(AnalyticsKeys.detail, detail)
            }
            AnalyticsSender.send(json)
        }

        override fun trackOutletAction(
            screen: String,
            action: String,
            merchantId: String,
            outletId: String,
            conceptId: String
        ) {
            val json = JSONObject()
            json.put(AnalyticsKeys.currentScreen, screen)
            json.put(AnalyticsKeys.action, action)
            AnalyticsLogger.addSequenceNumbers(json)
            json.put(AnalyticsKeys.merchantId, merchantId)
            if (outletId != null) {
                json.put(AnalyticsKeys.outletId, outletId)
            }
            if (conceptId != null) {
                // The concept id goes under the AnalyticsKeys.concept key.
                json.put(AnalyticsKeys.concept, conceptId)
            }
            AnalyticsSender.send(json)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so that getInstance works for anything the setup below triggers.
        instance = this

        Branch.getAutoInstance(this)

        // Each host is assigned while holding the lock on its holder object, so code that
        // synchronizes on the same object sees a completed assignment.
        synchronized(AppEnvironment) {
            AppEnvironment.bus = commonBus
        }
        synchronized(OffersSdk) {
            OffersSdk.bus = offersBus
        }

        // Braze setup
        val appboyUserSync = AppboyUserSync(this)
        // The navigator is installed before Braze is configured.
        AppboyNavigator.setAppboyNavigator(AppboyUserSync.DeepLinkNavigator())
        // The accent colour and channel strings are read through appboyUserSync.context. Push deep
        // links open with StartupActivity placed on the back stack.
        val brazeConfig = BrazeConfig.Builder()
            .setApiKey(ApiEndpoints.brazeApiKey)
            .setSmallNotificationIcon("small_notification_icon")
            .setDefaultNotificationAccentColor(ContextCompat.getColor(appboyUserSync.context, R.color.colorAccent))
            .setPushDeepLinkBackStackActivityEnabled(true)
            .setPushDeepLinkBackStackActivityClass(StartupActivity::class.java)
            .setHandlePushDeepLinksAutomatically(true)
            .setNewsfeedVisualIndicatorOn(true)
            .setContentCardsUnreadVisualIndicatorEnabled(true)
            .setIsFirebaseCloudMessagingRegistrationEnabled(false)
            .setDefaultNotificationChannelName(appboyUserSync.context.getString(R.string.appboy_channel_name))
            .setDefaultNotificationChannelDescription(appboyUserSync.context.getString(R.string.appboy_channel_description))
            .setInAppMessageTestPushEagerDisplayEnabled(true)
        // Callbacks are registered before configure. The image loader is set and updateUser is
        // called only after configure, so the user update runs last against the configured
        // instance.
        AppboyUserSync.registerCallbacks(this)
        Appboy.configure(this, brazeConfig.build())
        Appboy.getInstance(this).setImageLoader(BrazeGlideImageLoader())
        appboyUserSync.updateUser()

        // Kochava setup
        val kochavaTracker = KochavaTracker(this)
        // Kochava is configured only when the build flag is on, but the KochavaTracker object is
        // created either way. Its app GUID comes from the native controller.
        if (BuildConfig.isKochavaEnabled) {
            Tracker.configure(
                Tracker.Configuration(kochavaTracker.context)
                    .setAppGuid(CLibController.getKochavaGuid(CLibController.getInstance()))
                    .setIntelligentConsentManagement(true)
                    .setConsentStatusChangeListener(KochavaTracker.ConsentChangeListener)
                    .setLogLevel(0)
            )
        }

        // Notifications and analytics start after the SDK setup. The offers logger is installed
        // only once AnalyticsSender and AnalyticsTracker have been initialized.
        NotificationSender(this).sendNotification()
        AnalyticsSender.initialize(this)
        AnalyticsTracker.init(this)
        synchronized(OffersSdk) {
            OffersSdk.logger = analyticsLogger
        }
        // From this point on, currentActivity follows the app's activities.
        this.registerActivityLifecycleCallbacks(ActivityTracker(this))

        // Runs last, after attachBaseContext has already wrapped the base context in the stored
        // language.
        LocaleWrapper.applyStoredLocale()
    }

    // ── Activity lifecycle tracker — keeps currentActivity up to date ───────
    class ActivityTracker(private val app: BlueApp) : Application.ActivityLifecycleCallbacks {

        /**
         * Counts started activities minus stopped ones. When switching from A to B, B starts
         * before A stops, so the count briefly reads 2 and currentActivity already points at B.
         */
        private var startedActivityCount = 0

        override fun onActivityStarted(activity: Activity) {
            startedActivityCount++
            app.currentActivity = activity
        }

        // Forget the current activity once no activity is started any more
        override fun onActivityDestroyed(activity: Activity) {
            // Clears only when nothing is started. Closing the last screen stops it (count 1 to 0)
            // before it is destroyed, so currentActivity becomes null. Destroying a background
            // activity while another is started keeps the current one.
            if (startedActivityCount == 0) app.currentActivity = null
        }

        override fun onActivityStopped(activity: Activity)  { startedActivityCount-- }
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityPaused(activity: Activity)   {}
        override fun onActivityResumed(activity: Activity)  {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    }

    /**
     * Runs before onCreate, so instance is not yet set here. Storage is initialized from base
     * because the language must be read before the locale is applied. A null base is passed on
     * unwrapped.
     */
    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            BlueSharedStorage.initialize(base)
            LocaleWrapper.initLanguage()
            val locale = java.util.Locale(BlueSharedStorage.getSystemLanguage())
            super.attachBaseContext(LocaleWrapper.applyLocale(base, locale))
        } else {
            super.attachBaseContext(base)
        }
    }
}

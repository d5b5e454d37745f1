/*
 * Copies the logged-in user's stored profile, preferences and device details into the Braze
 * (Appboy) SDK's current user, and sets up Braze deep-link and lifecycle handling. Every value is
 * read from BlueSharedStorage at call time, so storage must be updated before a sync is triggered.
 * updateUser is the full path: it switches Braze to the stored user id, writes the profile
 * attributes, then adds location, push token, app info and a backend registration call.
 * updateUserProfile repeats the attribute writes without switching user, and
 * updateSelectedLocation ends by calling it. Each update method and registerUser return early when
 * the user is not logged in, but registerPushMessages does not check.
 */
package com.zalmefen.adr.common.other.controller

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalmefen.adr.R
import com.appboy.Appboy
import com.appboy.IAppboyNavigator
import com.appboy.enums.Gender
import com.appboy.enums.Month
import com.appboy.enums.NotificationSubscriptionType
import com.appboy.ui.AppboyNavigator
import com.appboy.ui.actions.NewsfeedAction
import com.appboy.ui.actions.UriAction
import com.zalmefen.adr.authentication.views.activities.AuthenticationActivity
import com.zalmefen.adr.common.network.base.BaseRepository
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.LogHermesCoroutine
import com.zalmefen.adr.startup.views.activities.StartupActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.HashMap

/**
 * The Context is used only to obtain the Braze singleton through Appboy.getInstance.
 */
class AppboyUserSync(val context: Context) {

    /**
     * Only this method calls changeUser, so it decides which Braze user the later
     * updateUserProfile, updateSelectedLocation and updateLastKnownLocation writes land on.
     */
    fun updateUser() {

        if (!BlueSharedStorage.isLoggedIn())
            return

        val appboy = Appboy.getInstance(context)
        // changeUser must run before currentUser is read, or the attributes below would be written
        // to the previous Braze user. The stored id is stringified because Braze user ids are
        // strings.
        appboy.changeUser(BlueSharedStorage.getUserId().toString())

        val brazeUser = appboy.currentUser
        // currentUser may be null; the safe call then skips every attribute write, but the
        // location, push, app-info and registration steps after this block still run.
        brazeUser?.apply {

            setFirstName(BlueSharedStorage.getFirstName())
            setLastName(BlueSharedStorage.getLastName())
            setEmail(BlueSharedStorage.getUserEmail())
            setPhoneNumber(BlueSharedStorage.getPhoneNumber())
            setAvatarImageUrl(BlueSharedStorage.getProfileImage())
            setCountry(BlueSharedStorage.getCountryOfResidence())

            setCustomUserAttribute(
                "nationality",
                BlueSharedStorage.getNationality()
            )

            // A null or empty birth date is skipped, which leaves any date already held by Braze
            // unchanged. Calendar.MONTH is zero-based and is passed unchanged to Month.getMonth: a
            // date that parses to 15 March 1990 gives year 1990, month 2 and day 15.
            BlueSharedStorage.getDob().apply {
                if(!isNullOrEmpty()){
                    val dobCalendar = DateFormats.parseDobCalendar(this)
                    val year = dobCalendar[Calendar.YEAR]
                    val month = dobCalendar[Calendar.MONTH]
                    val day = dobCalendar[Calendar.DATE]
                    setDateOfBirth(year, Month.getMonth(month), day)
                }
            }

            // The comparison ignores case, so "Male" and "MALE" both map to MALE. Any other value,
            // including an empty one, is sent as UNKNOWN rather than left unset.
            if (BlueSharedStorage.getGender().equals("male", ignoreCase = true)) {
                setGender(Gender.MALE)
            } else if (BlueSharedStorage.getGender().equals("female", ignoreCase = true)) {
                setGender(Gender.FEMALE)
            } else {
                setGender(Gender.UNKNOWN)
            }

            // Only a stored value of exactly 1 subscribes; 0 or any other number unsubscribes, so
            // a push subscription state is written on every sync.
            if (BlueSharedStorage.getNotificationEnable() == 1) {
                setPushNotificationSubscriptionType(
                    NotificationSubscriptionType.SUBSCRIBED)
            } else {
                setPushNotificationSubscriptionType(
                    NotificationSubscriptionType.UNSUBSCRIBED)
            }

            // Email subscription follows the same rule, where only 1 means subscribed.
            if (BlueSharedStorage.getEnableEmailNotification() == 1) {
                setEmailNotificationSubscriptionType(
                    NotificationSubscriptionType.SUBSCRIBED)
            } else {
                setEmailNotificationSubscriptionType(
                    NotificationSubscriptionType.UNSUBSCRIBED)
            }

            // These two attributes are passed as whatever type storage returns, and that type
            // selects the matching setCustomUserAttribute overload.
            setCustomUserAttribute(
                "member_since",
                BlueSharedStorage.getMemberSince()
            )

            setCustomUserAttribute(
                "current_tier",
                BlueSharedStorage.getCurrentTier()
            )

        }

        // These calls run even when currentUser was null. registerUser is the only one that
        // reaches the backend, and it finishes asynchronously after this method returns.
        updateLastKnownLocation()
        registerPushMessages()
        updateAppInfo()
        registerUser()

    }

    /**
     * Re-sends the profile attributes to whichever user Braze currently holds, without calling
     * changeUser, so it relies on updateUser having identified the user first. It skips app info
     * and backend registration. Its attribute logic duplicates updateUser, so a change to one must
     * be made in both.
     */
    fun updateUserProfile() {

        if (!BlueSharedStorage.isLoggedIn())
            return

        val appboy = Appboy.getInstance(context)

        val brazeUser = appboy.currentUser
        brazeUser?.apply {

            setFirstName(BlueSharedStorage.getFirstName())
            setLastName(BlueSharedStorage.getLastName())
            setEmail(BlueSharedStorage.getUserEmail())
            setPhoneNumber(BlueSharedStorage.getPhoneNumber())
            setAvatarImageUrl(BlueSharedStorage.getProfileImage())
            setCountry(BlueSharedStorage.getCountryOfResidence())

            setCustomUserAttribute(
                "nationality",
                BlueSharedStorage.getNationality()
            )

            BlueSharedStorage.getDob().apply {

                if(!isNullOrEmpty()){
                    val dobCalendar = DateFormats.parseDobCalendar(this)
                    val year = dobCalendar[Calendar.YEAR]
                    val month = dobCalendar[Calendar.MONTH]
                    val day = dobCalendar[Calendar.DATE]
                    setDateOfBirth(year, Month.getMonth(month), day)
                }

            }


            if (BlueSharedStorage.getGender().equals("male", ignoreCase = true)) {
                setGender(Gender.MALE)
            } else if (BlueSharedStorage.getGender().equals("female", ignoreCase = true)) {
                setGender(Gender.FEMALE)
            } else {
                setGender(Gender.UNKNOWN)
            }

            if (BlueSharedStorage.getNotificationEnable() == 1) {
                setPushNotificationSubscriptionType(
                    NotificationSubscriptionType.SUBSCRIBED)
            } else {
                setPushNotificationSubscriptionType(
                    NotificationSubscriptionType.UNSUBSCRIBED)
            }

            if (BlueSharedStorage.getEnableEmailNotification() == 1) {
                setEmailNotificationSubscriptionType(
                    NotificationSubscriptionType.SUBSCRIBED)
            } else {
                setEmailNotificationSubscriptionType(
                    NotificationSubscriptionType.UNSUBSCRIBED)
            }

            setCustomUserAttribute(
                "member_since",
                BlueSharedStorage.getMemberSince()
            )

            setCustomUserAttribute(
                "current_tier",
                BlueSharedStorage.getCurrentTier()
            )

        }

        updateLastKnownLocation()
        registerPushMessages()
    }

    /**
     * Reached only from updateUser. It sends the stored system language, and sends the platform,
     * version name and version code as constant values.
     */
    private fun updateAppInfo() {

        if (!BlueSharedStorage.isLoggedIn())
            return

        val appboy = Appboy.getInstance(context)
        val brazeUser = appboy.currentUser
        brazeUser?.apply {

            setLanguage(BlueSharedStorage.getSystemLanguage())

            // Add User Custom Attributes
            setCustomUserAttribute(
                "platform",
                "android"
            )
            setCustomUserAttribute(
                "version_name",
                "2.9"
            )
            setCustomUserAttribute(
                "version_code",
                56
            )

        }
    }

    /**
     * A location id of 0 or a null or empty name counts as no selection, and nothing is sent, not
     * even the profile refresh at the end.
     */
    fun updateSelectedLocation() {

        if (!BlueSharedStorage.isLoggedIn())
            return

        val id = BlueSharedStorage.getLocationId()
        val name = BlueSharedStorage.getLocationName()
        if (id == 0 || name.isNullOrEmpty()) {
            return
        }

        val appboy = Appboy.getInstance(context)
        val brazeUser = appboy.currentUser
        brazeUser?.apply {
            setCustomUserAttribute("selected_location_id", id)
            setCustomUserAttribute("selected_location_name", name)
            setCustomUserAttribute("currency", BlueSharedStorage.getLocationCurrency())
        }

        // Calling updateUserProfile after the location attributes also refreshes the profile
        // fields, the last known location and the push token.
        updateUserProfile()

    }

    /**
     * The coordinates are stored as strings, and all four must parse as Double or no location is
     * sent. For example, latitude "25.2" with an empty accuracy gives a null latAccuracy, so
     * nothing is sent.
     */
    fun updateLastKnownLocation() {

        if (!BlueSharedStorage.isLoggedIn())
            return

        val appboy = Appboy.getInstance(context)
        val brazeUser = appboy.currentUser

        brazeUser?.apply {
            val lat = BlueSharedStorage.getLat().toDoubleOrNull()
            val lng = BlueSharedStorage.getLng().toDoubleOrNull()
            val latAccuracy = BlueSharedStorage.getLatLngAccuracy().toDoubleOrNull()
            val latAltitude = BlueSharedStorage.getLatLngAltitude().toDoubleOrNull()

            if (lat != null && lng != null && latAccuracy != null && latAltitude != null) {
                setLastKnownLocation(
                    lat,
                    lng,
                    latAccuracy,
                    latAltitude
                )
            }
        }

    }

    /**
     * This has no login guard: it hands the stored FCM token to Braze whenever it is called,
     * including from updateUser and updateUserProfile.
     */
    fun registerPushMessages() {
        Appboy.getInstance(context).registerAppboyPushMessages(BlueSharedStorage.getFcmToken())
    }

    companion object {

        /**
         * Each call adds another listener to the Application, so it should run once.
         * StartupActivity and AuthenticationActivity are given to the listener as its set of
         * excluded activities.
         */
        @JvmStatic
        fun registerCallbacks(application: Application) {
            application.registerActivityLifecycleCallbacks(
                com.braze.BrazeActivityLifecycleCallbackListener(
                    hashSetOf<Class<*>>(
                        StartupActivity::class.java,
                        AuthenticationActivity::class.java,
                    )
                )
            )
        }


          /**
           * Private to the companion but still callable from updateUser. It sends a
           * LogHermesCoroutine request with an empty parameter map on GlobalScope, so the request
           * outlives any screen. The result is only logged: the response message on success, the
           * error message on failure, and nothing if both are absent.
           */
          private fun registerUser() {
              if (!BlueSharedStorage.isLoggedIn())
                  return

          GlobalScope.launch {
              val params = HashMap<String, String>()
              val baseRepository: BaseRepository = ApiRepository()
              val responseModel =
                  baseRepository.safeApiCall(LogHermesCoroutine(params), true)
              val response = responseModel?.data
              if (response != null) {
                  Logger.logInfo("AppboyRepository", "registerUserToEntertainer:" + response.message)
              } else if (responseModel?.error != null) {
                  Logger.logInfo("AppboyRepository", "registerUserToEntertainer:" + responseModel.error!!.message)
              }
          }
        }
    }


    /**
     * Custom Appboy Navigator for handling uri based deep links
     */
    class DeepLinkNavigator : IAppboyNavigator {

        /**
         * Exceptions from the default newsfeed action are swallowed so that a failing action does
         * not propagate to Braze.
         */
        override fun gotoNewsFeed(context: Context?, action: NewsfeedAction?) {
            try {
                action?.execute(context)
            } catch (_: Exception) { }
        }

        /**
         * A URI that starts with the app's own scheme (checked case-insensitively) is opened
         * through an ACTION_VIEW intent. A null context or URI, or any other scheme, falls back to
         * the action's default execute. Any exception is swallowed.
         */
        override fun gotoUri(context: Context?, action: UriAction?) {
            try {
                if (context != null && action?.uri != null) {
                    val uri = action.uri.toString()
                    if (uri.startsWith(context.getString(R.string.app_scheme), true)) {
                        if (uri.isNotEmpty()) {
                            try {
                                // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in
                                // here need not be an Activity.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }

                                if (uri.startsWith(context.getString(R.string.app_scheme), true)) {
                                    // The resolveActivity check avoids starting an intent that no
                                    // installed activity handles, which would throw
                                    // ActivityNotFoundException. An unresolved link is dropped
                                    // silently.
                                    if (intent.resolveActivity(context.packageManager!!) != null){
                                        context.startActivity(intent)
                                    }
                                } else {
                                    val chooser = Intent.createChooser(intent,
                                        context.getString(R.string.open_with)
                                    )
                                    if (intent.resolveActivity(context.packageManager!!) != null){
                                        context.startActivity(chooser)
                                    }
                                }
                            } catch (e: Exception) { e.printStackTrace() }
                        }
                    } else {
                        action?.execute(context)
                    }
                } else {
                    action?.execute(context)
                }
            } catch (_: Exception) { }
        }

        /**
         * Delegates to the stock AppboyNavigator so that the intent flags match Braze's defaults.
         */
        @Override
        override fun getIntentFlags(intentFlagPurpose: IAppboyNavigator.IntentFlagPurpose): Int {
            return AppboyNavigator().getIntentFlags(intentFlagPurpose)
        }
    }
}

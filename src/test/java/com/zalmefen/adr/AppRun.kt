package com.zalmefen.adr

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.zalmefen.adr.startup.views.activities.StartupActivity
import com.zalmefen.adr.startup.views.fragments.SplashFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.zalmefen.adr.common.base.PreferenceStore
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.tutorials.GroupTutorialPrefs
import com.zalmefen.adr.tutorials.TutorialPrefs
import com.zalmefen.offers241.utils.OffersPreferences
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.CheckUserExistsCoroutine
import com.zalmefen.adr.network.api.LoginCoroutine
import com.zalmefen.adr.network.api.RegisterCoroutine
import com.zalmefen.adr.network.api.VerifyOtpCoroutine
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import stubs.server.BackendServer

/**
 * Runs the program in its host as a user would start it: the manifest's Application (BlueApp)
 * is Robolectric's, the launcher activity starts from the launcher intent, and every activity
 * the app starts is started in turn. The stand-in server is shared by the whole JVM, on the port
 * of its setting, which BlueApp reads before any test starts it.
 */
object AppRun {
    val server: BackendServer by lazy { BackendServer.start() }

    lateinit var activity: Activity
    private var controller: org.robolectric.android.controller.ActivityController<out Activity>? = null

    /**
     * The app, as a fresh install for each test: Robolectric gives each test a new application,
     * but the app's preference objects outlive it with the last test's storage, so BlueSharedStorage
     * is let go before the new BlueApp initializes it, and the others are pointed at the new app's.
     */
    fun app(): android.app.Application {
        server.port()
        val prefs = PreferenceStore::class.java.getDeclaredField("prefs").apply { isAccessible = true }
        val name = PreferenceStore::class.java.getDeclaredField("preferenceName").apply { isAccessible = true }
        @Suppress("DEPRECATION")
        if (RuntimeEnvironment.application != null) return RuntimeEnvironment.getApplication()
        prefs.set(BlueSharedStorage, null)
        val app = RuntimeEnvironment.getApplication()
        for (store in listOf(BlueConfigPref, OffersPreferences, TutorialPrefs, GroupTutorialPrefs))
            prefs.set(store, app.getSharedPreferences(name.get(store) as String, android.content.Context.MODE_PRIVATE))
        return app
    }

    /**
     * Signs a new member up on the stand-in server through the app's own repository calls (does
     * the number exist, the OTP the server sent, register), then logs in and stores the session
     * as PasswordFragment does, so the next [start] opens HomeActivity.
     */
    fun signIn(msisdn: String, password: String = "Passw0rd!"): String = runBlocking {
        app()
        val repository = ApiRepository()
        repository.safeApiCall(CheckUserExistsCoroutine(hashMapOf("msisdn" to msisdn)), true)
        val verified = repository.safeApiCall(VerifyOtpCoroutine(hashMapOf("msisdn" to msisdn, "otp" to server.otp(msisdn))), true)
        val token = verified.data!!.data!!.auth!!.access_token!!
        repository.safeApiCall(RegisterCoroutine(token, JSONObject(mapOf("email" to "$msisdn@example.invalid",
            "first_name" to "Test", "last_name" to "Member", "password" to password, "confirm_password" to password,
            "terms_and_conditions" to "1"))), true).error?.let { throw AssertionError(it.message) }
        val login = repository.safeApiCall(LoginCoroutine(hashMapOf("msisdn" to msisdn, "password" to password)), true)
        BlueSharedStorage.saveLoginData(login.data!!.data!!)
        msisdn
    }

    /** Starts StartupActivity (with [link] as its data, if any) and follows the app until it settles. */
    fun start(link: String? = null): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app(), StartupActivity::class.java)
        if (link != null) intent.data = android.net.Uri.parse(link)
        controller = Robolectric.buildActivity(StartupActivity::class.java, intent).setup()
        activity = controller!!.get()
        return settle()
    }

    /** Runs the main looper (background work goes on meanwhile) until nothing has changed for 1.5 s. */
    fun settle(timeoutMs: Long = 30_000): Activity {
        val deadline = System.currentTimeMillis() + timeoutMs
        var last = ""; var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity.application).nextStartedActivity
            // Only the app's own activities are followed (not a system screen, e.g. the permission prompt).
            if (next?.component != null) {
                // A device starts only what the manifest declares (Robolectric would start any activity).
                activity.packageManager.getActivityInfo(next.component!!, 0)
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                controller = Robolectric.buildActivity(cls, next).setup()
                activity = controller!!.get()
            }
            val now = shown()
            // The splash only waits (configs, the deep-link SDK): it never counts as settled.
            if (now != last || fragment() is SplashFragment) { last = now; since = System.currentTimeMillis() }
            else if (System.currentTimeMillis() - since > 1_500) break
            Thread.sleep(25)
        }
        return activity
    }

    /** Recreates the activity as the system does on a rotation: its state saved, a new instance restored from it. */
    fun recreate(): Activity {
        activity = controller!!.recreate().get()
        return settle()
    }

    /** The fragment on top: a dialog if one shows, else the navigation host's current one. */
    fun fragment(): Fragment? {
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        fun top(list: List<Fragment>): Fragment? {
            val visible = list.filter { it.isAdded && !it.isHidden }
            val dialog = visible.lastOrNull { it is DialogFragment && it.showsDialog }
            val nav = visible.filterIsInstance<NavHostFragment>().firstOrNull()
            val inner = (dialog ?: nav)?.let { if (it is NavHostFragment) top(it.childFragmentManager.fragments) else top(it.childFragmentManager.fragments) ?: it }
            return inner ?: visible.lastOrNull()
        }
        return top(fm.fragments)
    }

    fun shown(): String = activity.javaClass.simpleName + " / " + (fragment()?.javaClass?.simpleName ?: "-")
}

package com.zalmefen.adr.common

import android.app.Dialog
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmefen.adr.common.view.dialogs.LanguageSelectionDialog
import com.zalmefen.adr.common.view.dialogs.LanguageSwitchDialog
import com.zalmefen.adr.home.views.activities.HomeActivity
import com.zalmefen.adr.profile.views.adapters.ProfileAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.AppRun
import com.zalmefen.adr.R
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.customViews.CustomInputEditText
import com.zalmefen.adr.common.view.dialogs.DemographicInfoDialog
import com.zalmefen.adr.common.view.dialogs.NationalityDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.zalmefen.adr.common.other.analytics.database.AnalyticsDatabase
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import com.google.gson.JsonPrimitive
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.zalmefen.adr.common.models.viewmodels.InAppUpdateViewModel
import com.zalmefen.adr.common.view.fragments.InAppUpdateFragment
import android.widget.EditText
import com.zalmefen.adr.common.view.dialogs.ChooseCloTransaction
import com.zalmefen.adr.common.view.dialogs.CloNotificationSuccess
import com.zalmefen.adr.common.view.dialogs.CloSpentPoints
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import com.zalmefen.adr.common.view.dialogs.LinkCardDialog
import com.zalmefen.adr.common.view.dialogs.PromptLinkCardInfoDialog
import com.zalmefen.adr.network.ApiEndpoints

/** Shared screens and services, each from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CommonJobsTest {

    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
    private fun click(v: View) { v.performClick(); AppRun.settle() }
    private fun field(f: Fragment, id: Int) = f.view<CustomInputEditText>(id).getTextView()
    private fun row(list: RecyclerView, i: Int): View { list.measure(0, 0); list.layout(0, 0, 1000, 4000); return list.findViewHolderForAdapterPosition(i)!!.itemView }
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()
    /** A signed-in member who has allowed location, so home asks no location first. */
    private fun member(msisdn: String) = AppRun.signIn(msisdn).also {
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Home asks for the demographics; nationality, a date 18+ years back and a gender go to POST update/user. */
    @Test
    fun demographicsGoToTheServerAndTheStoredProfile() {
        val msisdn = member("971500000601")
        AppRun.start()
        val demo = AppRun.fragment() as DemographicInfoDialog
        val submit = demo.view<View>(R.id.btnSubmit)
        assertFalse("submit waits for all three fields", submit.isEnabled)

        click(field(demo, R.id.etNationality))
        val nationality = AppRun.fragment() as NationalityDialog
        val list = nationality.view<RecyclerView>(R.id.rvNationality)
        assertTrue(list.adapter!!.itemCount >= 2)
        click(row(list, 1).findViewById(R.id.container))
        assertTrue(AppRun.fragment() is DemographicInfoDialog)
        assertFalse("date and gender still show their placeholders", submit.isEnabled)

        click(field(demo, R.id.etDob))
        val picker = latestDialog().findViewById<DatePicker>(R.id.datePicker)
        picker.updateDate(2050, 0, 1)   // later than 18 years ago: the picker holds it at its max date
        assertTrue(picker.year <= java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 18)
        picker.updateDate(1990, 4, 7)
        click(latestDialog().findViewById(R.id.confirmButton))

        click(field(demo, R.id.etGender))
        val gender = latestDialog()
        click(gender.findViewById<TextView>(R.id.tvFemale))
        click(gender.findViewById<TextView>(R.id.tvDone))
        assertTrue(submit.isEnabled)

        click(submit)
        assertFalse(AppRun.shown(), AppRun.fragment() is DemographicInfoDialog)
        val profile = AppRun.server.profile(msisdn)
        assertEquals("1990/05/07", profile["dob"])
        assertEquals("female", profile["gender"]?.lowercase())
        assertEquals("1", profile["is_demographics_updated"])
        assertEquals(profile["nationality"], BlueSharedStorage.getNationality())
    }

    /** Closes home's demographics prompt with its close icon, as a user who skips it. */
    private fun closeDemographics() {
        (AppRun.fragment() as? DemographicInfoDialog)?.let { click(it.view(R.id.ivClose)) }
    }

    /** Signs in, starts, closes home's own prompts as a user would and selects a bottom tab. */
    private fun home(msisdn: String, tab: Int = R.id.navigation_home) {
        member(msisdn)
        AppRun.start()
        toTab(tab)
    }

    /** The activity's fragments and their children (home's prompts are shown from the nav host). */
    private fun shownFragments(): List<Fragment> {
        val fragments = (AppRun.activity as FragmentActivity).supportFragmentManager.fragments
        return fragments + fragments.flatMap { it.childFragmentManager.fragments }
    }

    private fun toTab(tab: Int) {
        repeat(3) {
            shownFragments().filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
            AppRun.settle()
        }
        AppRun.activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        AppRun.settle()
    }

    /** Profile's Language row -> Arabic -> the app restarts in Arabic; the sheet again -> English. */
    @Test
    fun languageRowRestartsTheAppInTheOtherLanguage() {
        val old = AppRun.server.config("is_arabic_supported", JsonPrimitive(true))
        try { languageRow() } finally { AppRun.server.config("is_arabic_supported", old) }
    }

    private fun languageRow() {
        member("971500000602")
        AppRun.start()
        // home's language sheet closes on its close control and keeps the language
        val switch = shownFragments().filterIsInstance<LanguageSwitchDialog>().single()
        click(switch.view(R.id.tvClose))
        assertFalse(switch.isAdded)
        assertEquals("en", BlueSharedStorage.getSystemLanguage())
        toTab(R.id.navigation_profile)
        val list = AppRun.fragment()!!.view<RecyclerView>(R.id.section_recycler_view)
        val rows = (list.adapter as ProfileAdapter).items!!
        val at = rows.indexOfFirst { it.title == AppRun.activity.getString(R.string.profile_language) }
        list.scrollToPosition(at); AppRun.settle()
        click(list.findViewHolderForAdapterPosition(at)!!.itemView)
        val sheet = AppRun.fragment() as LanguageSelectionDialog
        val languages = sheet.view<RecyclerView>(R.id.rvLanguageSelection)
        assertEquals(2, languages.adapter!!.itemCount)
        click(row(languages, 1))
        assertEquals("ar", BlueSharedStorage.getSystemLanguage())
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
        assertEquals("ar", AppRun.activity.resources.configuration.locales[0].language)
        assertEquals("اللغة", AppRun.activity.getString(R.string.profile_language))
    }

    /** The link_card deep link's prompt -> Link now -> the card page, posted with the session; closes on closeview=true. */
    @Test
    fun linkCardPromptOpensTheCardPageWhichClosesOnCloseview() {
        member("971500000603")
        AppRun.start("blue://link_card?show_prompt=1&card_title=Visa")
        closeDemographics()
        val prompt = AppRun.fragment() as PromptLinkCardInfoDialog
        assertEquals("Link a card", prompt.view<TextView>(R.id.tvLinkCardTitle).text.toString())
        click(prompt.view(R.id.llLinkNow))
        val page = AppRun.fragment() as LinkCardDialog
        assertEquals(ApiEndpoints.signingKey, page.requireArguments().getString("cardurl"))
        val web = page.view<WebView>(R.id.webviewFragment)
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, ApiEndpoints.signingKey + "step?closeview=false")
        AppRun.settle()
        assertTrue(AppRun.shown(), AppRun.fragment() is LinkCardDialog)
        client.shouldOverrideUrlLoading(web, ApiEndpoints.signingKey + "done?closeview=true")
        AppRun.settle()
        // The card page is off; the prompt it was opened from is back, and "Maybe later" closes it.
        val back = AppRun.fragment() as PromptLinkCardInfoDialog
        click(back.view(R.id.tvLinkLater))
        assertFalse(AppRun.shown(), AppRun.fragment() is LinkCardDialog || AppRun.fragment() is PromptLinkCardInfoDialog)
    }

    /** The clo_transaction deep link -> POST transaction/detail -> spend -> points -> POST transaction/resolution. */
    @Test
    fun cardTransactionIsPaidWithPoints() {
        val msisdn = member("971500000604")
        val before = AppRun.server.balance(msisdn)
        AppRun.start("blue://clo_transaction?trans_id=T1001")
        closeDemographics()
        val choose = AppRun.fragment() as ChooseCloTransaction
        assertEquals("Card purchase at Copper Kettle", choose.view<TextView>(R.id.tvTitle).text.toString())
        assertFalse(choose.view<View>(R.id.btnContinue).isEnabled)
        click(choose.view(R.id.spendContainer))
        click(choose.view(R.id.btnContinue))

        val spend = AppRun.fragment() as CloSpentPoints
        val points = spend.view<EditText>(R.id.etConvPoints)
        points.requestFocus()
        points.setText("150")   // more than the purchase allows
        AppRun.settle()
        assertEquals(View.VISIBLE, spend.view<View>(R.id.tvErrorPts).visibility)
        assertEquals("the field falls back to the most it allows", "100", points.text.toString())
        points.setText("")
        AppRun.settle()
        click(spend.view(R.id.btnPay))   // an empty field pays nothing
        assertTrue(AppRun.shown(), AppRun.fragment() is CloSpentPoints)
        points.setText("5")   // less than the purchase allows: the next value is checked again
        AppRun.settle()
        points.setText("20")
        AppRun.settle()
        assertEquals(View.GONE, spend.view<View>(R.id.tvErrorPts).visibility)
        assertTrue(spend.view<View>(R.id.btnPay).isEnabled)
        click(spend.view(R.id.btnPay))

        val done = AppRun.fragment() as CloNotificationSuccess
        assertEquals("20 points redeemed.", done.view<TextView>(R.id.tv_success_message).text.toString())
        assertEquals(before - 20, AppRun.server.balance(msisdn))
    }

    /** The configs announce a newer version -> splash -> in-app update (flexible) -> download -> install -> restart -> home. */
    @Test
    fun inAppUpdateDownloadsInstallsAndRestarts() {
        val old = listOf("enable_in_app_update" to JsonPrimitive(true), "latest_app_version" to JsonPrimitive("3.0"))
            .map { (k, v) -> k to AppRun.server.config(k, v) }
        try {
            AppRun.signIn("971500000605")
            val store = FakeAppUpdateManager(AppRun.app()).also { FakeUpdateManagerShadow.fake = it }
            store.setUpdateAvailable(60, AppUpdateType.FLEXIBLE)
            AppRun.start()
            val update = AppRun.fragment() as InAppUpdateFragment
            assertTrue(store.isConfirmationDialogVisible)
            store.userAcceptsUpdate(); store.downloadStarts(); AppRun.settle()
            assertEquals("Downloading", update.view<TextView>(R.id.tvInstallStatus).text.toString())
            store.downloadCompletes(); AppRun.settle()
            assertTrue(store.isInstallSplashScreenVisible)
            store.installCompletes(); AppRun.settle()
            assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
            assertTrue(InAppUpdateViewModel.isInstallStatusEmpty)
        } finally {
            FakeUpdateManagerShadow.fake = null
            old.forEach { (k, v) -> AppRun.server.config(k, v) }
        }
    }

    /** The manifest's FCM service saves a new token and hands a Braze push on (shown); another message is not shown. */
    @Test
    fun pushServiceSavesTheTokenAndHandsMessagesOn() {
        AppRun.signIn("971500000606")
        AppRun.start()
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(AppRun.app().packageName)
        val found = AppRun.app().packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        val service = Robolectric.buildService(Class.forName(found).asSubclass(FirebaseMessagingService::class.java), event).create().get()
        service.onNewToken("fcm-token-606")
        assertEquals("fcm-token-606", BlueSharedStorage.getFcmToken())

        val notifications = shadowOf(AppRun.app().getSystemService(NotificationManager::class.java))
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "not ours").build())
        assertEquals(0, notifications.size())
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("_ab", "true").addData("t", "New offer").addData("a", "Two for one today").build())
        assertEquals("New offer", notifications.allNotifications.single().extras.getString("android.title"))
    }

    /**
     * A guest's screens are logged per session (Room analytics DB); signing in from home posts
     * the sessions before the current one to log-analytics and deletes them with their events.
     */
    @Test
    fun analyticsSessionsArePostedOnSignInAndDeleted() {
        AppRun.start()
        click(AppRun.activity.findViewById(R.id.intro_wizard_skip))
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
        val system = InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(AppRun.activity); Thread.sleep(2_100)   // back after a while: a new session
        system.callActivityOnResume(AppRun.activity); AppRun.settle()
        AppRun.signIn("971500000607")   // what the sign-in screens store, then their OK result to home
        shadowOf(AppRun.activity).callOnActivityResult(1441, android.app.Activity.RESULT_OK, null)
        AppRun.settle()
        val deadline = System.currentTimeMillis() + 10_000   // the sync runs in the background
        while (AppRun.server.analyticsBatches().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)

        val batches = AppRun.server.analyticsBatches()
        assertTrue(batches.isNotEmpty())
        assertTrue(batches.all { it.getAsJsonObject("header").get("session_id").asString.startsWith("and-") })
        assertTrue(batches.flatMap { it.getAsJsonArray("body") }.isNotEmpty())
        val db = AnalyticsDatabase.getDatabase(AppRun.app()).openHelper.readableDatabase
        fun count(sql: String) = db.query(sql).use { it.moveToFirst(); it.getInt(0) }
        assertEquals(1, count("SELECT COUNT(*) FROM analytics_sessions"))
        assertEquals(0, count("SELECT COUNT(*) FROM analytics_events WHERE session_info_id NOT IN (SELECT session_info_id FROM analytics_sessions)"))
    }

    /** A server error on the app's path (an unknown card transaction) shows in CommonMessageDialog, whose button closes it. */
    @Test
    fun serverErrorShowsInTheCommonMessageDialog() {
        AppRun.signIn("971500000608")
        AppRun.start("blue://clo_transaction?trans_id=T9999")
        closeDemographics()
        // Home's location prompt may come up over it, as the two answers arrive in either order.
        val message = shownFragments().filterIsInstance<CommonMessageDialog>().single()
        assertEquals("Unknown transaction.", message.view<TextView>(R.id.message).text.toString())
        click(message.view(R.id.btnAction))
        assertFalse(AppRun.shown(), shownFragments().any { it is CommonMessageDialog })
    }
}

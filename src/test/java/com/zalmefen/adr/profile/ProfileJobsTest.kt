package com.zalmefen.adr.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.CompoundButton
import java.io.File
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmefen.adr.AppRun
import com.zalmefen.adr.R
import com.zalmefen.adr.database.repository.CountryRepository
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.home.views.activities.HomeActivity
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.LoginCoroutine
import com.zalmefen.adr.profile.views.adapters.ProfileAdapter
import com.zalmefen.adr.profile.views.bottomsheet.HelpAndContactFragment
import com.zalmefen.adr.profile.views.dialogs.ContentWebViewDialog
import com.zalmefen.adr.profile.views.dialogs.DeleteConfirmationDialog
import com.zalmefen.adr.profile.views.dialogs.HelpAndSupportDialog
import com.zalmefen.adr.profile.views.dialogs.IntroInstructionDialog
import com.zalmefen.adr.profile.views.dialogs.PromoCodeSuccessDialog
import com.zalmefen.adr.profile.views.fragments.CreatePasswordFragment
import com.zalmefen.adr.profile.views.fragments.HistoryFragment
import com.zalmefen.adr.profile.views.fragments.MyAccountFragment
import com.zalmefen.adr.profile.views.fragments.NavProfileFragment
import com.zalmefen.adr.profile.views.fragments.NotificationsSettingFragment
import com.zalmefen.adr.profile.views.fragments.PointSummaryFragment
import com.zalmefen.adr.profile.views.fragments.PromoCodeFragment
import com.zalmefen.adr.profile.views.fragments.ReferFriendFragment
import com.zalmefen.adr.profile.views.fragments.TierFragment
import com.zalmefen.adr.profile.views.fragments.UpdateMobileFragment
import com.zalmefen.adr.profile.views.fragments.UpdateMobileOTPFragment
import com.zalmefen.offers241.network.clients.ServiceClients
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.zalmefen.adr.authentication.viewmodels.AuthenticationViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.facebook.internal.FacebookInitProvider
import com.zalmefen.offers241.network.repository.PromoOfferRedeemCoroutine
import com.zalmefen.adr.profile.views.adapters.RedemptionAdapter
import com.zalmefen.adr.profile.views.adapters.RedemptionMonthAdapter
import com.zalmefen.offers241.OffersSdk
import zenrelor.darna.idleUntil

/** The profile tab and the screens its rows open, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /** Signs [msisdn] in, starts the app and selects the profile tab of HomeActivity. */
    private fun openProfile(msisdn: String, before: () -> Unit = {}): RecyclerView {
        AppRun.signIn(msisdn)
        AppRun.start()
        closePrompts()
        before()
        AppRun.activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        AppRun.settle()
        assertTrue(AppRun.shown(), AppRun.fragment() is NavProfileFragment)
        return AppRun.fragment()!!.requireView().findViewById(R.id.section_recycler_view)
    }

    /** Closes the home tab's own prompts (demographics, location, consent) as a user would. */
    private fun closePrompts() {
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
        while ((AppRun.activity as HomeActivity).supportFragmentManager.fragments.any { it is DialogFragment }) {
            (AppRun.activity as HomeActivity).supportFragmentManager.fragments
                .filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
            AppRun.settle()
        }
    }

    /** Scrolls the profile menu to the row titled [title] (a string id) and clicks it. */
    private fun clickRow(list: RecyclerView, title: Int) {
        val position = (list.adapter as ProfileAdapter).items!!.indexOfFirst { it.title == AppRun.activity.getString(title) }
        assertTrue("no row ${AppRun.activity.getString(title)}", position >= 0)
        list.scrollToPosition(position)
        AppRun.settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppRun.settle()
    }

    private fun <T : View> view(id: Int, fragment: Fragment = AppRun.fragment()!!): T = fragment.requireView().findViewById(id)
    private fun text(id: Int): String = view<TextView>(id).text.toString()
    private fun click(id: Int, fragment: Fragment = AppRun.fragment()!!) {
        view<View>(id, fragment).performClick()
        AppRun.settle()
    }

    /** Every text shown under [root], in order. */
    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun recyclers(root: View): List<RecyclerView> = when (root) {
        is RecyclerView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { recyclers(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper without following started activities (a share or mail intent names no class). */
    private fun idle(): Intent? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(AppRun.activity.application).nextStartedActivity
    }

    /** A date as the points and history rows show it. */
    private val DATE = Regex("\\d\\d/\\d\\d/\\d{4} - \\d\\d:\\d\\d")

    /** Redeems an offer through the offers module's own client, as the redeem dialog does. */
    private fun redeem(merchant: String, outlet: String, offer: String, pin: String) = runBlocking {
        val response = ServiceClients.offerRedeemService.redeemOffer(hashMapOf("merchant_id" to merchant,
            "outlet_id" to outlet, "offer_id" to offer, "merchant_pin" to pin))
        assertTrue(response.toString(), response.isSuccessful)
    }

    @Test
    fun profileTabShowsTheCardAndRowsAndLogsOut() {
        val list = openProfile("971500000701")
        val items = (list.adapter as ProfileAdapter).items!!
        assertEquals("Test Member", items[0].name)
        assertEquals(100.0, items[0].points!!.toDouble(), 0.0)
        assertEquals(listOf("Bronze", "Silver", "Gold"), items[0].tierList!!.map { it.tierName })
        assertTrue(items.any { it.title == AppRun.activity.getString(R.string.profile_my_account) })
        // The employee switch (on in the stand-in's configs) is sent and the answer stored.
        val employee = items.indexOfFirst { it.title == AppRun.activity.getString(R.string.profile_aldar_and_yas_employees) }
        list.scrollToPosition(employee); AppRun.settle()
        list.findViewHolderForAdapterPosition(employee)!!.itemView.findViewById<CompoundButton>(R.id.btnSwitch).isChecked = true
        AppRun.settle()
        assertEquals(1, BlueSharedStorage.getInt("aldar_employee", 0))
        // Avatar: the card's picture opens the picker; the picked gallery image is uploaded.
        list.scrollToPosition(0); AppRun.settle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgAvatar).performClick()
        AppRun.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGallery).performClick()
        val pick = idle()!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picked = File(AppRun.activity.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(AppRun.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Nothing on screen changes while the upload runs, so settling alone may end before it.
        idleUntil { BlueSharedStorage.getProfileImage().contains("/avatars/") }
        assertTrue(BlueSharedStorage.getProfileImage(), BlueSharedStorage.getProfileImage().contains("/avatars/"))
        clickRow(list, R.string.profile_logout)
        assertFalse(BlueSharedStorage.isLoggedIn())
    }

    @Test
    fun aDeepLinkHostOpensItsScreenThroughTheProfileTab() {
        AppRun.signIn("971500000712")
        AppRun.start("blue://tiers")
        closePrompts()
        assertTrue(AppRun.shown(), AppRun.fragment() is TierFragment)
    }

    @Test
    fun pointSummaryShowsBonusAndSpentPages() {
        val list = openProfile("971500000702") { redeem("4", "401", "505", "4444") }
        clickRow(list, R.string.profile_darna_points)
        val summary = AppRun.fragment() as PointSummaryFragment
        val pager = view<ViewPager>(R.id.viewPagerPointSummary, summary)
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 2
        AppRun.settle()
        assertTrue(texts(summary.requireView()).toString(), texts(summary.requireView()).contains("100"))
        pager.currentItem = 1
        AppRun.settle()
        assertTrue(texts(summary.requireView()).toString(), texts(summary.requireView()).contains("Tin Lantern Arcade"))
        assertTrue(texts(summary.requireView()).toString(), texts(summary.requireView()).any { DATE.matches(it) })
    }

    @Test
    fun historyListsRedemptionsByMonth() {
        val list = openProfile("971500000703") {
            redeem("1", "101", "501", "1111")
            redeem("2", "201", "503", "2222")
            runBlocking {
                val promo = PromoOfferRedeemCoroutine(OffersSdk.basicAuthHeader, hashMapOf("session_token" to BlueSharedStorage.accessToken,
                    "merchant_id" to "3", "outlet_id" to "301", "offer_id" to "504", "merchant_pin" to "3333"))()
                assertTrue(promo.toString(), promo.isSuccessful)
            }
        }
        clickRow(list, R.string.profile_history)
        val history = AppRun.fragment() as HistoryFragment
        val months = recyclers(history.requireView()).mapNotNull { it.adapter as? RedemptionMonthAdapter }
        assertEquals(listOf("Copper Kettle", "Blue Fern Bistro"), months.flatMap { it.items.orEmpty() }.map { it.merchant })
        // Online offers: tapping a row copies its code.
        view<ViewPager>(R.id.viewPagerHistory, history).currentItem = 2
        AppRun.settle()
        val online = recyclers(history.requireView()).first { it.adapter is RedemptionAdapter }
        val code = (online.adapter as RedemptionAdapter).redemptions!!.single().code
        online.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button).performClick()
        AppRun.settle()
        val clipboard = AppRun.activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // each row laid out (the first redemption, the first saving, the online offer) shows its date
        val shown = texts(history.requireView())
        assertEquals(shown.toString(), 2, shown.count { DATE.matches(it) })
        assertTrue(shown.toString(), shown.any { Regex("Redeemed on \\d\\d \\w{3} \\d{4} • \\d\\d:\\d\\d").matches(it) })
        // its view made again (as on coming back to it) keeps the three tabs
        history.parentFragmentManager.beginTransaction().detach(history).commitNow()
        history.parentFragmentManager.beginTransaction().attach(history).commitNow()
        AppRun.settle()
        assertEquals(3, view<ViewPager>(R.id.viewPagerHistory, history).adapter!!.count)
    }

    @Test
    fun tiersShowsTheCurrentTierAndItsBenefits() {
        val list = openProfile("971500000704")
        clickRow(list, R.string.profile_tier)
        assertTrue(AppRun.shown(), AppRun.fragment() is TierFragment)
        assertEquals(3, view<ViewPager>(R.id.viewPagerTier).adapter!!.count)
        assertEquals("Bronze benefits", text(R.id.tvTierBenefits))
        assertTrue(texts(view(R.id.rvTierInstruction)).toString(), texts(view(R.id.rvTierInstruction)).contains("1 point per CRD"))
    }

    @Test
    fun myAccountShowsTheProfileAndRequestsDeletion() {
        // The country sheet lists the app's bundled countries, cached as the sign-up screens do.
        val list = openProfile("971500000705") { CountryRepository(AppRun.activity.application).updateLocalCache() }
        clickRow(list, R.string.profile_my_account)
        val account = AppRun.fragment() as MyAccountFragment
        assertEquals("Test", text(R.id.tvFName))
        assertEquals("971500000705@example.invalid", text(R.id.tvEmail))
        assertEquals(View.VISIBLE, view<View>(R.id.ll_delete_account).visibility)
        // Country of residence: picked from the sheet, then sent.
        click(R.id.layoutCountryOfResidence)
        view<RecyclerView>(R.id.rlCountry).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppRun.settle()
        assertEquals("Saudi Arabia", view<TextView>(R.id.tvCountryOfResidence, account).text.toString())
        click(R.id.tvUpdate, account)
        assertEquals(View.GONE, view<View>(R.id.tvUpdate, account).visibility)
        assertEquals("SA", BlueSharedStorage.getCountryOfResidence())
        assertEquals("Profile updated.", text(R.id.message))
        click(R.id.btnAction)
        // Gender alone is sent too.
        click(R.id.layoutGender, account)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFemale).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDone).performClick()
        AppRun.settle()
        assertEquals(View.VISIBLE, view<View>(R.id.tvUpdate, account).visibility)
        click(R.id.tvUpdate, account)
        assertEquals(AppRun.app().getString(R.string.female_en), AppRun.server.profile("971500000705")["gender"])
        click(R.id.btnAction)
        click(R.id.btnDeleteAccount, account)
        assertTrue(AppRun.shown(), AppRun.fragment() is DeleteConfirmationDialog)
        click(R.id.tv_done)
        assertEquals(View.VISIBLE, view<View>(R.id.ll_delete_account_status, account).visibility)
        assertTrue(view<TextView>(R.id.deleteStatus, account).text.isNotEmpty())
    }

    @Test
    fun changePasswordChecksTheRulesThenChangesIt() {
        val list = openProfile("971500000706")
        clickRow(list, R.string.profile_my_account)
        click(R.id.layoutPassword)
        assertTrue(AppRun.shown(), AppRun.fragment() is CreatePasswordFragment)
        val form = AppRun.fragment()!!
        view<EditText>(R.id.etPassword).setText("Newpass1!")
        view<EditText>(R.id.etConfirmPassword).setText("Newpass2!")
        click(R.id.btnConfirm)
        assertEquals(View.VISIBLE, view<View>(R.id.tvConPasswordError, form).visibility)
        view<EditText>(R.id.etConfirmPassword, form).setText("Newpass1!")
        click(R.id.btnConfirm, form)
        val login = runBlocking {
            ApiRepository().safeApiCall(LoginCoroutine(hashMapOf("msisdn" to "971500000706", "password" to "Newpass1!")), true)
        }
        assertTrue(login.error?.message, login.data != null)
    }

    @Test
    fun updateMobileNumberWithItsOtp() {
        val list = openProfile("971500000707")
        clickRow(list, R.string.profile_my_account)
        click(R.id.layoutMobileNo)
        assertTrue(AppRun.shown(), AppRun.fragment() is UpdateMobileFragment)
        view<EditText>(R.id.etMobileNumber).setText("971500000717")
        click(R.id.btnAction)
        assertTrue(AppRun.shown(), AppRun.fragment() is UpdateMobileOTPFragment)
        val boxes = listOf(R.id.etTxtFirst, R.id.etTxtSec, R.id.etTxtThird, R.id.etTxtFourth, R.id.etTxtFivth)
        val otp = AppRun.server.otp("971500000717")
        val wrong = otp.map { if (it == '9') '0' else it + 1 }.joinToString("")
        boxes.forEachIndexed { i, id -> view<EditText>(id).setText(wrong[i].toString()) }
        AppRun.settle()
        assertEquals(View.VISIBLE, view<View>(R.id.tvPinError).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.ivValid).visibility)
        boxes.forEachIndexed { i, id -> view<EditText>(id).setText(otp[i].toString()) }
        AppRun.settle()
        assertEquals("971500000717", BlueSharedStorage.getPhoneNumber())
        assertEquals(100L, AppRun.server.balance("971500000717"))
        // A code that comes by SMS fills the boxes and is sent once.
        assertTrue(AppRun.shown(), AppRun.fragment() is UpdateMobileFragment)
        view<EditText>(R.id.etMobileNumber).setText("971500000727")
        click(R.id.btnAction)
        (AppRun.fragment() as UpdateMobileOTPFragment).onOtpReceived(AppRun.server.otp("971500000727"))
        AppRun.settle()
        assertEquals("971500000727", BlueSharedStorage.getPhoneNumber())
        val auth = ViewModelProvider(AppRun.activity as FragmentActivity)[AuthenticationViewModel::class.java]
        assertNotEquals("This number is already registered.", auth.errorMessage.value?.peekContent())
    }

    @Test
    fun notificationSettingsSendBothSwitches() {
        val list = openProfile("971500000708")
        clickRow(list, R.string.profile_notifications)
        assertTrue(AppRun.shown(), AppRun.fragment() is NotificationsSettingFragment)
        val settings = AppRun.fragment()!!
        assertTrue(view<SwitchCompat>(R.id.enableEmail).isChecked)
        view<SwitchCompat>(R.id.enableEmail).isChecked = false
        AppRun.settle()
        assertEquals(0, BlueSharedStorage.getEnableEmailNotification())
        view<SwitchCompat>(R.id.enablePushNotification, settings).isChecked = false
        AppRun.settle()
        // Turning push off asks first; the answer yes sends it.
        click(R.id.btnActionYes)
        assertEquals(0, BlueSharedStorage.getNotificationEnable())
    }

    @Test
    fun promoCodeAddsItsPoints() {
        val list = openProfile("971500000709")
        clickRow(list, R.string.profile_promo_code)
        assertTrue(AppRun.shown(), AppRun.fragment() is PromoCodeFragment)
        val sheet = AppRun.fragment()!!
        view<EditText>(R.id.etPromoCode).setText("NOSUCHCODE")
        click(R.id.btnAction)
        assertEquals("This promo code is not valid.", text(R.id.tvCodeError))
        view<EditText>(R.id.etPromoCode, sheet).setText("WELCOME50")
        click(R.id.btnAction, sheet)
        assertTrue(AppRun.shown(), AppRun.fragment() is PromoCodeSuccessDialog)
        assertEquals(150L, AppRun.server.balance("971500000709"))
        assertEquals(150.0, BlueSharedStorage.getAvailablePoints().toDouble(), 0.0)
    }

    @Test
    fun referAFriendSharesTheServersTextAndLink() {
        val list = openProfile("971500000710")
        clickRow(list, R.string.profile_refer_friend)
        val refer = AppRun.fragment() as ReferFriendFragment
        assertTrue(text(R.id.tvDetail), text(R.id.tvDetail).isNotEmpty())
        // Android creates the manifest's providers (Facebook's init provider) at process start and grants its normal
        // permissions (internet) at install; Robolectric does neither.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.zalmefen.adr.FacebookInitProvider")
        shadowOf(AppRun.activity.application).grantPermissions(android.Manifest.permission.INTERNET)
        click(R.id.btnReferFriend)
        view<View>(R.id.secondAction, refer.childFragmentManager.findFragmentByTag("ShareLinkFragment")!!).performClick()
        val body = idle()!!.getStringExtra("sms_body")!!
        assertTrue(body, body.startsWith("Join with my code M") && body.contains("stubapp://register?referrer_id=M"))
        click(R.id.btnReferFriend, refer)
        view<View>(R.id.thirdAction, refer.childFragmentManager.findFragmentByTag("ShareLinkFragment")!!).performClick()
        assertEquals("com.facebook.FacebookActivity", idle()!!.component!!.className)
        // with no messaging app the SMS choice only closes the sheet
        shadowOf(AppRun.activity.application).checkActivities(true)
        click(R.id.btnReferFriend, refer)
        click(R.id.secondAction, refer.childFragmentManager.findFragmentByTag("ShareLinkFragment")!!)
        assertNull(refer.childFragmentManager.findFragmentByTag("ShareLinkFragment"))
        // a rotation while the sheet shows: restored without its host fragment, the sheet closes
        click(R.id.btnReferFriend, refer)
        AppRun.recreate()
        assertTrue(AppRun.shown(), AppRun.fragment() is ReferFriendFragment)
    }

    @Test
    fun helpAndSupportOpensContactPagesAndInstructions() {
        val list = openProfile("971500000711")
        clickRow(list, R.string.profile_help_and_support)
        assertTrue(AppRun.shown(), AppRun.fragment() is HelpAndSupportDialog)
        click(R.id.tvHelp)
        assertTrue(AppRun.shown(), AppRun.fragment() is HelpAndContactFragment)
        assertEquals("help@example.invalid", text(R.id.tvEmailValue))
        // With a mail app installed, tapping the address opens it on that address.
        shadowOf(AppRun.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } })
        view<View>(R.id.tvEmailValue).performClick()
        assertEquals(listOf("help@example.invalid"), idle()!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        AppRun.activity.onBackPressed(); AppRun.settle()
        click(R.id.tvFaqs)
        assertTrue(AppRun.shown(), AppRun.fragment() is ContentWebViewDialog)
        assertEquals("Sample questions and answers.", shadowOf(view<WebView>(R.id.webviewFragment)).lastLoadedUrl)
        AppRun.activity.onBackPressed(); AppRun.settle()
        click(R.id.tvInstructions)
        val intro = AppRun.fragment()!!.parentFragment
        assertTrue(AppRun.shown(), intro is IntroInstructionDialog)
        assertEquals(1, view<ViewPager>(R.id.viewpager, intro!!).adapter!!.count)
        assertEquals("Earn", text(R.id.instruction_title))
    }
}

package com.zalmefen.adr.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.zalmefen.adr.AppRun
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.views.dialogs.InterestedCategoryDialog
import com.zalmefen.adr.authentication.views.dialogs.OTPDialog
import com.zalmefen.adr.authentication.views.fragments.CreateAccountFragment
import com.zalmefen.adr.authentication.views.fragments.MobileNoFragment
import com.zalmefen.adr.authentication.views.fragments.PasswordFragment
import com.zalmefen.adr.authentication.views.fragments.ResetPasswordFragment
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.customViews.CustomInputEditText
import com.zalmefen.adr.common.view.dialogs.CountrySelectionBottomSheet
import com.zalmefen.adr.common.view.dialogs.SuccessCreateAccountDialog
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.home.views.activities.HomeActivity
import com.zalmefen.adr.tutorials.TutorialDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign-in from the launcher (intro wizard -> get started) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private fun view(id: Int): View = AppRun.fragment()!!.requireView().findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun type(id: Int, text: String) = (view(id) as EditText).setText(text)
    private fun click(id: Int) {
        view(id).performClick()
        AppRun.settle()
    }

    /** Launcher -> intro wizard -> get started -> the number screen, then continue with [msisdn]. */
    private fun enterNumber(msisdn: String) {
        AppRun.start()
        AppRun.activity.findViewById<View>(R.id.btnGetStarted).performClick()
        AppRun.settle()
        type(R.id.etMobileNo, msisdn)
        click(R.id.btnContinue)
    }

    /** A member on the server, signed out on this device. */
    private fun member(msisdn: String) {
        AppRun.signIn(msisdn)
        BlueSharedStorage.logout()
    }

    @Test
    fun theNumberScreenAsksWhetherAMemberUsesIt() {
        enterNumber("")
        assertEquals(View.VISIBLE, view(R.id.tvMobileNoError).visibility)

        type(R.id.etMobileNo, "971500000301")
        click(R.id.btnContinue)
        assertTrue(AppRun.shown(), AppRun.fragment() is OTPDialog)
        assertNotNull(AppRun.server.otp("971500000301"))

        member("971500000302")
        enterNumber("971500000302")
        assertTrue(AppRun.shown(), AppRun.fragment() is PasswordFragment)
    }

    @Test
    fun passwordLogsInAfterAWrongOne() {
        member("971500000311")
        enterNumber("971500000311")
        click(R.id.btnLogin)
        assertEquals(View.VISIBLE, view(R.id.tvPasswordError).visibility)

        type(R.id.etPassword, "Wrong0ne!")
        click(R.id.btnLogin)
        assertTrue(AppRun.shown(), AppRun.fragment() is CommonMessageDialog)
        val error = text(R.id.message)
        click(R.id.btnAction)

        type(R.id.etPassword, "Passw0rd!")
        click(R.id.btnLogin)
        assertTrue(AppRun.shown() + " after " + error, AppRun.activity is HomeActivity)
        assertTrue(BlueSharedStorage.isLoggedIn())
    }

    @Test
    fun otpRejectsAWrongCodeResendsAfter30sAndTakesTheSmsCode() {
        enterNumber("971500000321")
        val first = AppRun.server.otp("971500000321")
        val wrong = first.map { '0' + (it - '0' + 1) % 10 }
        for ((id, digit) in listOf(R.id.etTxtFirst, R.id.etTxtSec, R.id.etTxtThird, R.id.etTxtFourth, R.id.etTxtFivth).zip(wrong))
            type(id, digit.toString())
        AppRun.settle()
        assertEquals(View.VISIBLE, view(R.id.tvPinError).visibility)

        assertFalse(view(R.id.tvResendPin).isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(view(R.id.tvResendPin).isEnabled)
        click(R.id.tvResendPin)
        val second = AppRun.server.otp("971500000321")
        assertNotEquals(first, second)
        assertEquals("OTP sent.", text(R.id.message))
        click(R.id.btnAction)

        // Play services hands the SMS on as the retriever's broadcast, sent with its permission.
        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is $second.")
        AppRun.activity.sendBroadcast(sms, SmsRetriever.SEND_PERMISSION)
        AppRun.settle()
        assertTrue(AppRun.shown(), AppRun.fragment() is CreateAccountFragment)
    }

    private fun field(id: Int, text: String) = (view(id) as CustomInputEditText).editText.setText(text)

    /** Taps the first row of the list [list] of the sheet on top. */
    private fun pickFirst(list: Int) {
        val rows = view(list) as RecyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).performClick()
        AppRun.settle()
    }

    @Test
    fun aNewNumberCreatesTheAccount() {
        enterNumber("971500000331")
        val otp = AppRun.server.otp("971500000331")
        for ((id, digit) in listOf(R.id.etTxtFirst, R.id.etTxtSec, R.id.etTxtThird, R.id.etTxtFourth, R.id.etTxtFivth).zip(otp.toList()))
            type(id, digit.toString())
        AppRun.settle()
        assertTrue(AppRun.shown(), AppRun.fragment() is CreateAccountFragment)
        // A rotation while a sheet shows: the restored sheet, without its listener, closes.
        for ((row, sheet) in listOf(R.id.llCountryOfResidence to CountrySelectionBottomSheet::class.java, R.id.llInterestedCategory to InterestedCategoryDialog::class.java)) {
            click(row)
            assertTrue(AppRun.shown(), sheet.isInstance(AppRun.fragment()))
            AppRun.recreate()
            assertTrue(AppRun.shown(), AppRun.fragment() is CreateAccountFragment)
        }

        field(R.id.etFirstName, "Nadia")
        field(R.id.etLastName, "Haddad")
        field(R.id.etEmail, "nadia@example.invalid")
        field(R.id.etPassword, "Passw0rd!")
        field(R.id.etConfirmPassword, "Passw0rd!")
        view(R.id.checkbox_new_user).performClick()
        AppRun.settle()
        assertFalse(view(R.id.btnAction).isEnabled)

        click(R.id.llCountryOfResidence)
        assertTrue(AppRun.shown(), AppRun.fragment() is CountrySelectionBottomSheet)
        pickFirst(R.id.rlCountry)
        click(R.id.llInterestedCategory)
        assertTrue(AppRun.shown(), AppRun.fragment() is InterestedCategoryDialog)
        pickFirst(R.id.rvAssetInfoCategory)
        click(R.id.tvDone)
        assertTrue(view(R.id.btnAction).isEnabled)
        // a password changed after its confirmation no longer matches it
        field(R.id.etPassword, "Passw0rd!x")
        assertFalse(view(R.id.btnAction).isEnabled)
        field(R.id.etPassword, "Passw0rd!")
        assertTrue(view(R.id.btnAction).isEnabled)

        click(R.id.btnAction)
        assertTrue(AppRun.shown(), AppRun.fragment() is SuccessCreateAccountDialog)
        assertTrue(text(R.id.tvTitle), text(R.id.tvTitle).contains("Nadia"))
        assertTrue(BlueSharedStorage.isLoggedIn())
        click(R.id.btnAction)
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
    }

    @Test
    fun resetPasswordMailsTheMembersEmail() {
        member("971500000341")
        enterNumber("971500000341")
        click(R.id.tvForgotPassword)
        assertTrue(AppRun.shown(), AppRun.fragment() is ResetPasswordFragment)

        type(R.id.etEmail, "971500000341@")
        click(R.id.btnAction)
        assertEquals(View.VISIBLE, view(R.id.tvInvalidEmail).visibility)

        type(R.id.etEmail, "971500000341@example.invalid")
        click(R.id.btnAction)
        assertTrue(AppRun.shown(), AppRun.fragment() is CommonMessageDialog)
        assertEquals("We sent reset instructions to 971500000341@example.invalid.", text(R.id.message))
        click(R.id.btnAction)
        assertTrue(AppRun.shown(), AppRun.fragment() is MobileNoFragment)
    }

    private fun offersTab(): List<TutorialDialog> {
        AppRun.activity.findViewById<View>(R.id.navigation_offers).performClick()
        AppRun.settle()
        return ShadowDialog.getShownDialogs().filterIsInstance<TutorialDialog>()
    }

    @Test
    fun theOffersCoachMarkShowsOncePerSessionUntilTurnedOff() {
        AppRun.signIn("971500000351")
        AppRun.start()
        val tip = offersTab().single()
        assertEquals("Filters", tip.findViewById<TextView>(R.id.title).text.toString())
        tip.findViewById<View>(R.id.done).performClick()
        assertFalse(tip.isShowing)
        AppRun.activity.findViewById<View>(R.id.navigation_home).performClick()
        AppRun.settle()
        assertEquals(1, offersTab().size)

        AppRun.start()
        val again = offersTab().last()
        assertNotSame(tip, again)
        again.findViewById<View>(R.id.dont_show_again).performClick()
        again.findViewById<View>(R.id.done).performClick()
        AppRun.start()
        assertEquals(2, offersTab().size)
    }
}

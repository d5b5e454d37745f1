package com.zalmefen.adr.startup

import android.view.View
import android.widget.ImageView
import com.zalmefen.adr.AppRun
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.views.activities.AuthenticationActivity
import com.zalmefen.adr.authentication.views.fragments.MobileNoFragment
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.home.views.activities.HomeActivity
import com.zalmefen.adr.startup.views.fragments.IntroWizardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start and the intro wizard, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    private fun click(id: Int) {
        AppRun.activity.findViewById<View>(id).performClick()
        AppRun.settle()
    }

    @Test
    fun splashFetchesConfigsThenShowsTheIntroWizard() {
        AppRun.start()
        assertTrue(AppRun.shown(), AppRun.fragment() is IntroWizardFragment)
        assertEquals("Sample terms text.", BlueConfigPref.getTermsAndConditions())
        assertNotNull(AppRun.activity.findViewById<ImageView>(R.id.wizard_image).drawable)
    }

    @Test
    fun wizardSkipEntersAsGuestAndGetStartedOpensSignIn() {
        AppRun.start()
        click(R.id.btnGetStarted)
        assertTrue(AppRun.shown(), AppRun.activity is AuthenticationActivity && AppRun.fragment() is MobileNoFragment)

        AppRun.start()
        click(R.id.intro_wizard_skip)
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
    }

    @Test
    fun aStoredSessionGoesStraightHome() {
        AppRun.signIn("971500000101")
        AppRun.start()
        assertTrue(AppRun.shown(), AppRun.activity is HomeActivity)
    }
}

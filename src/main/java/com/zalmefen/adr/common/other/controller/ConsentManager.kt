/*
 * Keeps an in-memory consent flag in line with the Kochava tracker's consent state, and shows
 * GdprConsentDialog when the tracker asks for a prompt. Callers drive it through
 * checkConsentPrompt, which does nothing unless AppConfig enables consent checks. A granted or
 * not-required answer sets consentGranted. Any other answer may show the dialog and then revokes
 * an earlier grant. promptActive marks that a grant was applied, so each switch runs once until
 * the tracker's answer flips.
 */
package com.zalmefen.adr.common.other.controller

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.kochava.base.Tracker
import com.zalmefen.adr.AppConfig
import com.zalmefen.adr.common.base.BaseActivity
import com.zalmefen.adr.home.views.dialogs.GdprConsentDialog

object ConsentManager {
    /**
     * True after a granted answer has been copied into consentGranted; false again once a later
     * call sees consent missing.
     */
    var promptActive = false
    private var consentGranted = false;
    // Set by the consent dialog when the user declines
    var consentDeclinedThisSession = false

    fun isConsentGranted(): Boolean {
        return consentGranted
    }

    fun grantConsent() {
        consentGranted = true
    }

    // Syncs the local consent state with Kochava and shows the consent dialog when Kochava asks for it
    fun checkConsentPrompt(activity: Activity) {
        if (AppConfig.isConsentCheckEnabled()) {
            if (Tracker.isConsentGrantedOrNotRequired()) {
                // The guard makes a repeated granted answer a no-op. Because of it, grantConsent
                // followed by a granted check leaves promptActive false if it was already true.
                if (!promptActive) {
                    promptActive = true
                    consentGranted = true
                }
            } else {
                if (Tracker.isConsentShouldPrompt()) {
                    if (activity is FragmentActivity) {
                        val dialog = GdprConsentDialog()
                        dialog.show(activity.supportFragmentManager, null)
                    } else if (activity is AppCompatActivity) {
                        val dialog = GdprConsentDialog()
                        dialog.show(activity.supportFragmentManager, null)
                    } else if (activity is BaseActivity) {
                        val dialog = GdprConsentDialog()
                        dialog.show(activity.supportFragmentManager, null)
                    }
                }
                // This runs whether or not a dialog was shown, so a grant applied on an earlier
                // call is dropped as soon as the tracker stops reporting consent.
                if (promptActive) {
                    promptActive = false;
                    consentGranted = false;
                }
            }
        }
    }

    fun clearConsentPrompt() {
        // Resets only the tracker's should-prompt state; consentGranted and promptActive are left
        // as they are.
        Tracker.clearConsentShouldPrompt()
    }
}

/*
 * Shows a consent dialog that can't be cancelled and whose texts come from BlueConfigPref, with
 * bundled strings used when a configured value is null or empty. When its view is created it first
 * clears the prompt in ConsentManager. A tap on yes or no then reports the choice to Tracker, sets
 * the matching ConsentManager flags and dismisses the dialog. The dialog supplies its layout and
 * content setup through the BaseDialogFragment overrides.
 */
package com.zalmefen.adr.home.views.dialogs

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalmefen.adr.R
import com.kochava.base.Tracker
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.other.controller.ConsentManager
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.utils.CommonUtils

/**
 * A dialog showing a consent message with buttons to grant or decline consent.
 */
class GdprConsentDialog : BaseDialogFragment(), View.OnClickListener {

    override fun getLayoutRes() = R.layout.dialog_consent

    override fun initializedDialogContent() {
        this.setupDialogWindow()

        // Back press and taps outside are both turned off, so the dialog closes only through one
        // of its two buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        requireView().findViewById<Button>(R.id.btnYes).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnNo).setOnClickListener(this)


        // Each text is read by key with an empty default, and the isNullOrEmpty checks below treat
        // a missing value and an empty value the same way.
        val title =
            BlueConfigPref.getStringOrDefault("gdpr_consent_title", "")
        val message = BlueConfigPref.getStringOrDefault(
            "gdpr_consent_message", ""
        )
        val yes = BlueConfigPref.getStringOrDefault("gdpr_consent_yes", "")
        val no = BlueConfigPref.getStringOrDefault("gdpr_consent_no", "")

        // Configured texts win; the bundled strings are the fallback
        requireView().findViewById<TextView>(R.id.tvTitle).text = if (title.isNullOrEmpty()) {
            getString(R.string.consent_title)
        } else title
        requireView().findViewById<Button>(R.id.btnYes).text = if (yes.isNullOrEmpty()) {
            getString(R.string.consent_yes)
        } else yes
        requireView().findViewById<Button>(R.id.btnNo).text = if (no.isNullOrEmpty()) {
            getString(R.string.consent_no)
        } else no
        // The message, configured or bundled, is parsed as HTML so it can hold links, and the
        // LinkMovementMethod set next lets those links respond to taps.
        requireView().findViewById<TextView>(R.id.tvMessage).text =
            if (message.isNullOrEmpty()) {
                CommonUtils.parseHtml(getString(R.string.consent_message))
            } else CommonUtils.parseHtml(message)
        requireView().findViewById<TextView>(R.id.tvMessage).movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * Left empty, so this dialog sets no style of its own here.
     */
    override fun applyStyle() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ConsentManager's prompt is cleared as soon as the dialog view exists, before the user
        // has answered.
        ConsentManager.clearConsentPrompt()
    }

    override fun onClick(v: View?) {
        // The clicked view is compared with each button, looked up again from the view; a view
        // that matches neither button does nothing.
        when (v) {
            // Granting sets promptActive to true and calls grantConsent. Declining sets
            // promptActive to false and consentDeclinedThisSession to true, and calls nothing more
            // on ConsentManager.
            requireView().findViewById<Button>(R.id.btnYes) -> {
                Tracker.setConsentGranted(true)
                ConsentManager.promptActive = true
                ConsentManager.grantConsent()
                dismissDialog()
            }

            requireView().findViewById<Button>(R.id.btnNo) -> {
                Tracker.setConsentGranted(false)
                ConsentManager.promptActive = false
                ConsentManager.consentDeclinedThisSession = true
                dismissDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = GdprConsentDialog::class.java.simpleName
    }
}

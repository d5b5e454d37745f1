/*
 * A full-screen help menu built on BaseFragment: onViewCreated calls bindViews, which sets the
 * header text and registers this fragment as the click listener for the close button and every
 * menu row. onClick works out which row was tapped by comparing the clicked view with each row
 * looked up again by id. For a row, it first logs an analytics event under the helpSupport screen
 * key, then navigates. Instructions and help go to their own destinations; the other rows go
 * through openContentDialog to a content web view destination. The close button calls closeDialog.
 */
package com.zalmefen.adr.profile.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.locale.BlueConfigPref

class HelpAndSupportDialog : BaseFragment(), View.OnClickListener {

    /**
     * Nullable and only touched with safe calls, so the lifecycle forwarding in onResume and
     * onPause does nothing while it is null.
     */
    private var webViewDialog: ContentWebViewDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.help_and_support_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews relies on requireView(), which throws until onCreateView has returned a view,
        // so it has to run here and not earlier in the lifecycle.
        bindViews()
    }

    override fun getLayoutId(): Int {
        return getDefaultLayoutId()
    }

    override fun bindViews() {
        super.bindViews()

        val headerText: TextView = requireView().findViewById(R.id.tvTitle)
        // The text is read through the activity's resources; if the fragment has no activity the
        // chain yields null and the header shows empty text.
        headerText.text = activity?.resources?.getText(R.string.help_support)
        requireView().findViewById<View>(R.id.btnClose).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvHelp).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvFaqs).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvInstructions).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvEndUserAgrement).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvInstructions).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvTermsConditions).setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        // Each branch finds its row again with findViewById and compares it with the clicked view,
        // so a view that matches no branch is ignored. In every row branch the analytics event is
        // logged before navigation starts.
        if (view == requireView().findViewById<TextView>(R.id.tvInstructions)) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.helpSupport,
                AnalyticsKeys.clickInstructions
            )
            findNavController().navigate(HelpAndSupportDialogDirections.helpAndSupportToIntroInstruction())
        } else if (view == requireView().findViewById<TextView>(R.id.tvHelp)) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.helpSupport,
                AnalyticsKeys.clickHelp
            )
            findNavController().navigate(HelpAndSupportDialogDirections.helpAndSupportToHelpAndContact())
        } else if (view == requireView().findViewById<TextView>(R.id.tvFaqs)) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.helpSupport,
                AnalyticsKeys.clickFaq
            )
            // The row's own displayed label becomes the title on the destination screen, so both
            // always show the same localized text; the URL comes from BlueConfigPref.
            openContentDialog(requireView().findViewById<TextView>(R.id.tvFaqs).text.toString() ,BlueConfigPref.getFaqs())
        } else if (view == requireView().findViewById<TextView>(R.id.tvPrivacyPolicy)) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.helpSupport,
                AnalyticsKeys.clickPrivacyPolicy
            )
            openContentDialog(requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).text.toString(),BlueConfigPref.getPrivacyPolicy())
        } else if (view == requireView().findViewById<TextView>(R.id.tvEndUserAgrement)) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.helpSupport,
                AnalyticsKeys.clickEula
            )
            openContentDialog(requireView().findViewById<TextView>(R.id.tvEndUserAgrement).text.toString(),BlueConfigPref.getLicenseAgreement())
        } else if (view == requireView().findViewById<TextView>(R.id.tvTermsConditions)) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.helpSupport,
                AnalyticsKeys.clickTermsAndConditions
            )
            openContentDialog(requireView().findViewById<TextView>(R.id.tvTermsConditions).text.toString(),BlueConfigPref.getTermsAndConditions())
        } else if (view == requireView().findViewById<View>(R.id.btnClose)) {
            closeDialog()
        }
    }

    /**
     * Builds the generated navigation action from three arguments in order: the fixed false flag,
     * the title and the URL. Every content row (FAQs, privacy policy, end user agreement, terms)
     * shares this one destination and differs only in title and URL.
     */
    private fun openContentDialog(titleText: String, url: String) {
        val action =
            HelpAndSupportDialogDirections.helpAndSupportToContentWebView(
                false,
                titleText,
                url
            )
        findNavController().navigate(action)
    }

    override fun onResume() {
        super.onResume()
        webViewDialog?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webViewDialog?.onPause()
    }

    /**
     * Returns a color resource id, not a resolved color value; BaseFragment decides how to apply
     * it.
     */
    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

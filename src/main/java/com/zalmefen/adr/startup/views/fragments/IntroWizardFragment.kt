/*
 * Runs the intro wizard screen. Once the view model delivers the wizard list, the fragment builds
 * the ViewPager adapter and page indicator from it. Pages call back through advance to move
 * forward or to leave for authentication. The skip control, the get-started button and the root
 * view all route clicks through onClick. A sign-in deep link on the activity intent is handled
 * only after the pager exists, by simulating a get-started click.
 */
package com.zalmefen.adr.startup.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.other.controller.ConsentManager
import com.zalmefen.adr.common.other.extensions.clearDeeplink
import com.zalmefen.adr.common.other.extensions.goToAuthenticationActivity
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.startSkipMode
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.startup.viewmodels.WizardViewModel
import com.zalmefen.adr.startup.views.adapters.WizardPagerAdapter
import kotlinx.android.synthetic.main.fragment_intro_wizard.*

class IntroWizardFragment : BaseFragment(), View.OnClickListener, ViewPager.OnPageChangeListener,
    WizardContract.PageNavigator {

    // Assigned in onViewCreated; being lateinit, reading it any earlier throws.
    lateinit var wizardViewModel: WizardViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_intro_wizard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wizardViewModel = obtainViewModel(WizardViewModel::class.java)
        // Pager setup waits for the wizard list, so handleDeepLink runs only once the adapter is
        // in place.
        wizardViewModel.wizards.observe(viewLifecycleOwner, Observer {
            viewpager?.addOnPageChangeListener(this)
            viewpager?.adapter =
                WizardPagerAdapter(childFragmentManager, it, this as WizardContract.PageNavigator)

            //RTL support
            if(CommonUtils.isRtlLayout()){
                // Rotating the pager by 180 degrees mirrors swipe direction for right-to-left
                // layouts.
                viewpager?.rotation = 180f
            }

            wizards_page_indicator?.setViewPager(viewpager)

            handleDeepLink()
        })

        intro_wizard_skip.setOnClickListener(this)
        // Taps on the root view fall to the else branch of onClick, opening authentication with
        // false.
        view.setOnClickListener(this)

        btnGetStarted.setOnClickListener(this)

        // Fetching starts after the observer is registered, so the result is received here.
        wizardViewModel.fetchWizard()
        ConsentManager.checkConsentPrompt(requireActivity())
    }

    private fun handleDeepLink() {
        // Only hierarchical URIs are checked; the host is lowercased before being compared with
        // the sign-in host string.
        activity?.intent?.data?.takeIf { it.isHierarchical }?.host?.toLowerCase()?.let { host ->
            if (host == getString(R.string.host_signin)) {
                activity?.intent?.clearDeeplink()
                btnGetStarted.callOnClick()
            }
        }
    }

    override fun advance(text: String) {
        // On the last page, e.g. index 2 of 3 pages, this opens authentication; with a null
        // adapter the comparison is false, so the pager moves forward.
        if (viewpager.currentItem == viewpager.adapter?.count?.minus(1)) {
            activity?.goToAuthenticationActivity(false)
        } else {
            viewpager.currentItem = viewpager.currentItem + 1
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by equality; any view other than skip or get-started takes the else
        // branch.
        when (v) {
            intro_wizard_skip -> {
                activity?.startSkipMode()
            }
            btnGetStarted -> {
                activity?.goToAuthenticationActivity(true)
            }
            else -> {
                activity?.goToAuthenticationActivity(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageScrollStateChanged(position: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }
}

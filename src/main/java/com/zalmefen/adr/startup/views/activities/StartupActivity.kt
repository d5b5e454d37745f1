/*
 * Entry activity that starts New Relic monitoring, then either blocks a rooted device with a
 * dialog or shows the startup navigation graph. On other devices, onStart opens a Branch session
 * with the intent's URI. Its callback may replace the intent data with the resolved deep link,
 * stores the referrer id, marks Branch as ready and prompts the current SplashFragment to
 * navigate. The deepLinkPresent and branchInitialized flags set along this path answer the
 * NavigationGuard queries. onNewIntent stores the new intent first, so the next onStart hands that
 * URI to Branch.
 */
package com.zalmefen.adr.startup.views.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.zalmefen.adr.R
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.zalmefen.adr.common.base.BaseActivity
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.base.NavigationGuard
import com.zalmefen.adr.common.models.viewmodels.InAppUpdateViewModel
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.controller.NewRelicAttributeUpdater
import com.zalmefen.adr.common.other.extensions.clearDeeplink
import com.zalmefen.adr.common.other.extensions.goToAuthenticationActivity
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.adr.common.view.update.InAppUpdateUtils
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.security.CLibController
import com.zalmefen.adr.security.RootDetector
import com.zalmefen.adr.startup.views.fragments.SplashFragment

import io.branch.referral.Branch
import io.branch.referral.BranchError

import org.json.JSONObject

import java.util.Date

class StartupActivity : BaseActivity(), NavigationGuard {

    private val inAppUpdateViewModel: InAppUpdateViewModel by viewModels()
    /**
     * Becomes true once Branch's init callback has run, whether or not it reported an error;
     * canGoBack returns it.
     */
    private var branchInitialized = false
    /**
     * True when the launch URI's host matches one of the hosts in isBranchHost; canDismiss returns
     * it.
     */
    private var deepLinkPresent = false
    private lateinit var updateViewModel: UpdateSharedViewModel
    /**
     * Starts at construction time, so the first onResume normally falls within 2000 ms and reports
     * no foreground.
     */
    private var lastPauseTime = Date().getTime()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val attributeUpdater = NewRelicAttributeUpdater(this)
        NewRelic.enableFeature(FeatureFlag.NetworkRequests);
        NewRelic.withApplicationToken(
            CLibController.b(CLibController.a())
        ).start(
            attributeUpdater.context.applicationContext
        )
        NewRelicAttributeUpdater.updateUserJwtAttribute()
        // On a rooted device the layout and update observer are never set up, and onStart and
        // onResume repeat this check to skip their work. The dialog's action closes the activity.
        if (RootDetector.isDeviceRooted()) {
            CommonMessageDialog.newInstance(
                "",
                getString(R.string.rooted_device_message),
                getString(R.string.ok),
                false,
                object : CommonMessageDialog.ActionListener {
                    override fun onAction() {
                        finish()
                    }
                }).show(supportFragmentManager, null)
        } else {
            deepLinkPresent = isBranchHost(intent?.data)
            setContentView(R.layout.startup_activity)
            updateViewModel =
                obtainViewModel(UpdateSharedViewModel::class.java)
            updateViewModel.updateEvent.observe(this, {
                // Only a true value taken from the event starts the update flow; null or false
                // content is ignored.
                it.getContentIfNotHandled()?.let { showUpdate ->
                    if (showUpdate) {
                        InAppUpdateUtils.startUpdateFlow(this)
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so every activity result is passed to the update view
        // model wrapped in an Event.
        inAppUpdateViewModel.updateState.value = Event(resultCode)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so the later onStart passes this new URI to Branch instead
        // of the launch one.
        setIntent(intent)
        val uri = intent?.data
        var navController: NavController? = null
        // Opaque URIs such as mailto:x stop here. A null URI falls through and fails the host
        // check below.
        if (uri != null && !uri.isHierarchical) return
        if (uri?.host?.toLowerCase() == getString(R.string.host_signin)) {
            intent?.clearDeeplink()
            navController =
                supportFragmentManager.findFragmentById(com.zalmefen.adr.R.id.navHostFragment)?.let { navHostFragment ->
                    NavHostFragment.findNavController(navHostFragment)
                }
            // A sign-in link jumps to authentication only while the intro wizard is the current
            // destination.
            if (navController?.currentDestination?.id == R.id.introWizardFragment)
                goToAuthenticationActivity(true)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!RootDetector.isDeviceRooted()) {
            val branch = Branch.getInstance()
            // Recomputed because onNewIntent may have replaced the intent since onCreate.
            deepLinkPresent = isBranchHost(intent?.data)
            branch.initSession(object : Branch.BranchReferralInitListener {
                override fun onInitFinished(params: JSONObject?, error: BranchError?) {
                    try {
                        if (error == null && params != null) {
                            // The "deeplink" key wins. "$deeplink_path" is used only when it is
                            // present and non-empty, so an empty path leaves the incoming URI as
                            // it was.
                            if (params.has("deeplink")) {
                                intent?.data = Uri.parse(params.optString("deeplink", null))
                            } else if (params.has("\$deeplink_path")) {
                                if (params.optString("\$deeplink_path", "").isNotEmpty()) {
                                    intent?.data =
                                        Uri.parse(params.optString("\$deeplink_path", null))
                                }
                            }
                            // Runs even when no deep-link key was found; optString returns an
                            // empty string if referrer_id is absent.
                            BlueSharedStorage.setReferrerId(params.optString("referrer_id"))
                            Logger.logInfo(
                                this@StartupActivity.javaClass.getSimpleName() + ": BRANCH SDK",
                                params.toString()
                            )
                        } else {
                            Logger.logInfo(
                                this@StartupActivity.javaClass.getSimpleName() + ": BRANCH SDK",
                                "" + (error?.message ?: "")
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    branchInitialized = true
                    // Only a SplashFragment that is the nav host's primary fragment is prompted;
                    // on another destination nothing is triggered.
                    supportFragmentManager.findFragmentById(com.zalmefen.adr.R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment?.let { fragment ->
                        (fragment as? SplashFragment)?.tryNavigate()
                    }
                }

            }, intent?.data, this)

        }
    }

    override fun canGoBack(): Boolean {
        return branchInitialized
    }

    /**
     * The lowercased host is compared with three resource hosts. A null URI or host gives null,
     * which matches none, so the result is false.
     */
    private fun isBranchHost(uri: Uri?): Boolean {
        val hostStr = uri?.host?.toLowerCase()
        return when {
            hostStr == getString(R.string.host_open) -> true
            hostStr == getString(R.string.host_branch_io_test) -> true
            hostStr == getString(R.string.host_branch_io_live) -> true
            else -> false
        }
    }

    override fun canDismiss(): Boolean {
        return deepLinkPresent
    }

    override fun onResume() {
        super.onResume()

        if (!RootDetector.isDeviceRooted()) {
            val currentTime = Date().getTime()
            // For example, a pause at 10000 ms and a resume at 11500 ms give 1500, so no event is
            // sent. A resume at 13000 ms gives 3000, which reports a foreground.
            if ((currentTime - lastPauseTime) > 2000) {
                AnalyticsLogger.trackAppForeground()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = Date().getTime()
    }
}

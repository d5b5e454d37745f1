/*
 * Runs the app's splash screen: it fetches remote configuration, stores it locally, plays a
 * one-shot logo GIF, then sends the user either home or to the intro wizard. onViewCreated
 * registers the CommonViewModel observers and then calls setupView, which may leave early for a
 * deep link or a non-root task, or otherwise calls checkConnection. That either fetches the config
 * or shows a retry dialog. The config observer and the GIF callbacks set the configReady and
 * animationDone flags. Each then calls tryNavigate, which moves on only when both flags are set
 * and the attached NavigationGuard host reports canGoBack.
 */
package com.zalmefen.adr.startup.views.fragments

import com.zalmefen.adr.database.repository.CountryRepository
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalmefen.adr.BlueApp
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.NavigationGuard
import com.zalmefen.adr.common.models.viewmodels.InAppUpdateViewModel
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.analytics.AnalyticsHandler
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.extensions.goToHomeActivityWithoutFlags
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.home.viewmodels.CommonViewModel
import com.zalmefen.adr.network.responses.ConfigsData
import com.zalmefen.adr.tutorials.GroupTutorialPrefs
import com.zalmefen.adr.tutorials.TutorialManager
import com.zalmefen.adr.tutorials.TutorialManagerV2
import com.zalmefen.adr.tutorials.TutorialPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashFragment : BaseFragment() {

    private lateinit var viewModel: CommonViewModel

    private var host: NavigationGuard? = null
    /**
     * Starts true, and markAnimationDone only ever sets it true again, so the GIF callbacks never
     * hold tryNavigate back. They only trigger another attempt.
     */
    private var animationDone = true
    /**
     * Set only by the config observer; tryNavigate returns false until then.
     */
    private var configReady = false

    private val inAppUpdateViewModel: InAppUpdateViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.splash_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewModel is lateinit and must be assigned before the observers below use it.
        viewModel = obtainViewModel(CommonViewModel::class.java)
        observeViewModel(viewModel)

        // The config observer is registered before setupView, because setupView can call
        // checkConnection and fetchConfig straight away.
        loadConfig()
        setupView()
    }

    override fun setupView() {
        super.setupView()
        // For a deep-link launch once the app is already ready, it jumps straight home if the host
        // does not report canDismiss and the app is in the foreground or the user is logged in.
        // Otherwise it falls through to the normal splash flow.
        if (activity?.intent?.data != null && BlueApp.getInstance()?.isReady == true) {
            if (!isHostBlocked() && (BlueApp.getInstance()?.isInForeground == true || BlueSharedStorage.isLoggedIn())) {
                activity?.goToHomeActivityWithoutFlags()
                return
            }
        } else if (BlueApp.getInstance()?.isReady == true && activity != null && activity?.isTaskRoot == false) {
            activity?.finish()
            return
        }

        loadLogo()

        if (!BlueSharedStorage.isLoggedIn()) {
            // Logged-out users first get the foreground flag and skip mode reset on the main
            // thread; only then is the connection checked.
            viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                BlueApp.getInstance().isInForeground = false
                BlueSharedStorage.clearSkipMode()

                checkConnection()
            }
        } else {
            checkConnection()
        }

        val activity = requireActivity()
        val applicationContext = activity.applicationContext
        AnalyticsHandler(applicationContext).startSession()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        // Each loading event toggles the progress bar; getContentIfNotHandled keeps an event from
        // being applied twice.
        viewModel.loadingEvent.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { loading ->
                val progressBar = requireView().findViewById<ProgressBar>(com.zalmefen.adr.R.id.progress_view)
                if (loading) {
                    progressBar.visibility = View.VISIBLE
                } else {
                    progressBar.visibility = View.GONE
                }
            }
        })

        // The message text is ignored; any message opens the generic error dialog, whose action
        // retries checkConnection.
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { message ->
                showGeneralError()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Holds the fragment through an explicit reference instead of being an inner class; its action
     * has the same effect as NoInternetHandler.
     */
    private class RetryListener(private val fragment: SplashFragment) :
        CommonMessageDialog.ActionListener {
        override fun onAction() {
            fragment.checkConnection()
        }
    }

    private fun showNoInternetDialog() {
        // Building or showing the dialog can throw once the fragment is detached or its state is
        // saved; the exception is printed and no dialog appears.
        try {
            val title = getString(R.string.internet_popup_title)
            val message = getString(R.string.internet_popup_message)
            val action = getString(R.string.internet_popup_action)
            val dialog =
                CommonMessageDialog.newInstance(title, message, action, true, NoInternetHandler())
            dialog.show(requireFragmentManager(), null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private inner class NoInternetHandler : CommonMessageDialog.ActionListener {
        override fun onAction() {
            checkConnection()
        }

    }

    /**
     * Observes the configuration data and stores it.
     */
    override fun loadConfig() {
        super.loadConfig()
        // Fires each time fetchConfig delivers data, so everything below is rewritten on every
        // successful fetch.
        viewModel.configs.observe(viewLifecycleOwner, Observer {
            val configs = it.configs
            if (configs != null) {
                BlueConfigPref.saveConfigs(configs)
                // The country and nationality lists from the bundled file, at the local version just stored.
                CountryRepository(requireContext().applicationContext).updateLocalCache()
            }

            val location = it.location
            // Missing name or currency are stored as empty strings; with no location at all, the
            // previous values are kept.
            location?.let { loc ->
                BlueSharedStorage.setLocationId(loc.id)
                BlueSharedStorage.setLocationName(loc.name ?: "")
                BlueSharedStorage.setLocationCurrency(loc.currency ?: "")
            }

            val instructions = it.instructions_list
            BlueConfigPref.saveInstructions(instructions ?: arrayListOf())

            val assetInfo = it.interested_categories
            BlueConfigPref.saveAssetInfo(assetInfo ?: arrayListOf())

            // Both tutorial managers drop their shown groups and receive the same tutorials_list;
            // an absent list is stored as empty.
            TutorialManager.clearShownGroups()
            TutorialPrefs.setTutorialList(it.tutorials_list ?: arrayListOf())
            TutorialPrefs.setMaxAllowedSessions(configs?.tutorials_max_allowed_sessions)

            TutorialManagerV2.clearShownGroups()
            GroupTutorialPrefs.setTutorialList(it.tutorials_list ?: arrayListOf())
            GroupTutorialPrefs.setGroupVersion(
                com.zalmefen.adr.tutorials.TutorialGroup.TRANSACTION,
                configs?.tutorials_version_group_trans
            )
            GroupTutorialPrefs.setGroupMaxSessions(
                com.zalmefen.adr.tutorials.TutorialGroup.TRANSACTION,
                configs?.tutorials_max_allowed_sessions_group_trans
            )

            // Marks the app ready before navigating; setupView checks this flag on a later launch.
            BlueApp.getInstance().isReady = true
            markConfigReady()
            tryNavigate()
        })
    }

    private fun markConfigReady() {
        configReady = true
    }

    private fun markAnimationDone() {
        animationDone = true
    }

    private fun loadLogo() {
        // The logo GIF is picked by layout direction: RTL gets the Arabic asset, otherwise
        // English.
        val logoResId = if (CommonUtils.isRtlLayout()) {
            R.drawable.splash_gif_logo_ar
        } else {
            R.drawable.splash_gif_logo_en
        }

        val imageView = requireView().findViewById<ImageView>(com.zalmefen.adr.R.id.splash_logo)
        Glide.with(requireContext())
            .asGif()
            .listener(GlideListener())
            .load(logoResId)
            .into(imageView)
    }

    /**
     * Show a simple error dialog.
     */
    private fun showGeneralError() {
        val message = getString(R.string.general_error_popup_message)
        val action = getString(R.string.internet_popup_action)
        val dialog =
            CommonMessageDialog.newInstance("", message, action, true, RetryListener(this))
        dialog.show(requireFragmentManager(), null)
    }

    private inner class GlideListener : RequestListener<GifDrawable> {
        override fun onResourceReady(
            resource: GifDrawable?,
            model: Any?,
            target: Target<GifDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            val gifDrawable = resource
            // A loop count of 1 makes onAnimationEnd fire after a single play.
            gifDrawable?.setLoopCount(1) // play once

            if (gifDrawable != null) {
                val callback = AnimationEndCallback()
                gifDrawable.registerAnimationCallback(callback)
            }
            // Returning false lets Glide still set the GIF on the ImageView.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // A failed load counts as a finished animation, so a missing logo never blocks
            // navigation.
            markAnimationDone()
            tryNavigate()
            return false
        }

        private inner class AnimationEndCallback : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                // The exception is swallowed because loadLogo calls requireView, which throws if
                // the view is gone by the time the animation ends.
                try {
                    markAnimationDone()
                    // If navigation is still blocked, for example while waiting for config, the
                    // GIF is loaded again and the next end retries navigation.
                    if (!tryNavigate()) {
                        loadLogo() // replay
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Returns true only when navigateNext ran. The in-app-update branch returns false, so an
     * animation-end caller replays the logo. Each call that passes the gate logs an app launch,
     * with the intent's data URI as a string or null.
     */
    fun tryNavigate(): Boolean {
        if (!configReady || !animationDone || !isHostReady()) {
            return false
        }

        val activity = getActivity()
        val activity_data = activity?.intent?.data
        val deepLinkUrl: String? = activity_data?.toString()
        AnalyticsLogger.trackAppLaunch(deepLinkUrl)

        // An available update takes priority over the normal destination.
        if (InAppUpdateViewModel.isUpdateAvailable) {
            val navController = findNavController()
            navController.navigate(SplashFragmentDirections.toInAppUpdate())
            return false
        }

        navigateNext()
        return true
    }

    private fun navigateNext() {

        // Logged-in users leave this activity for home; everyone else stays in this nav graph and
        // goes to the intro wizard.
        if (BlueSharedStorage.isLoggedIn()) {
            activity?.goToHomeActivityWithoutFlags()
        } else {
            val nav = findNavController()
            nav.navigate(SplashFragmentDirections.toIntroWizard())
        }
    }

    fun checkConnection() {
        // The result of fetchConfig arrives through the configs observer in loadConfig. Without a
        // network, the dialog's action calls back here, repeating until a connection exists.
        if (ConnectivityChecker.isNetworkAvailable()) {
            // Request the config data
            viewModel.fetchConfig()
        } else {
            showNoInternetDialog()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the gate on every resume, so navigation can go ahead once the host state has
        // changed since the last attempt.
        tryNavigate()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // host stays null when the activity does not implement NavigationGuard. Both host checks
        // then return false, so tryNavigate never proceeds.
        if (context is NavigationGuard) {
            host = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment stops referencing the detached activity.
        host = null
    }

    private fun isHostBlocked(): Boolean {
        return host?.canDismiss() ?: false
    }

    private fun isHostReady(): Boolean {
        return host?.canGoBack() ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

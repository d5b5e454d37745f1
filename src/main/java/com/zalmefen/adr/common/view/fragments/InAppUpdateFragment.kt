/*
 * Drives an in-app update screen through the Play Core AppUpdateManager. When the view is created,
 * it reads the update mode from InAppUpdateViewModel, subscribes to that model's updateState
 * events, registers an install-state listener and asks Play for update info. If an update is
 * available and the mode is allowed, it launches the update flow. Otherwise it shows the install
 * status Play reports, or leaves for the home activity or the intro wizard. The listener stores
 * each status in BlueSharedStorage, and a downloaded flexible update is finished by
 * completeUpdate, which restarts the app on success or shows an error and a Play Store button.
 */
package com.zalmefen.adr.common.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.zalmefen.adr.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.zalmefen.adr.binding.AppItemBinding
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.enums.InstallStatus
import com.zalmefen.adr.common.models.viewmodels.InAppUpdateViewModel
import com.zalmefen.adr.common.other.extensions.goToHomeActivityWithoutFlags
import com.zalmefen.adr.common.other.extensions.openLink
import com.zalmefen.adr.common.other.extensions.restartApp
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage

class InAppUpdateFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: AppItemBinding
    /**
     * activityViewModels scopes this model to the host activity, so its updateState events can
     * come from outside this fragment.
     */
    private val inAppUpdateViewModel by activityViewModels<InAppUpdateViewModel>()
    /**
     * Assigned in registerInstallListener, which setupViews calls from onViewCreated;
     * onDestroyView reads it, so it must be registered first.
     */
    private lateinit var installationListener: InstallStateUpdatedListener
    private val className: String = InAppUpdateFragment::class.java.simpleName
    /**
     * Stays -1 until onViewCreated copies updateMode into it; the same value serves as the update
     * type for AppUpdateOptions and as the request code for the update flow.
     */
    private var requestCode: Int = -1

    /**
     * Lazy, so the manager is built on first use, after the fragment is attached and
     * requireActivity can return an activity.
     */
    private val appUpdateManager by lazy {
        AppUpdateManagerFactory.create(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_in_app_update, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before setupViews, because requestUpdateInfo builds AppUpdateOptions from
        // it.
        requestCode = InAppUpdateViewModel.updateMode
        // Observation starts before setupViews queries Play, so the screen is already listening
        // when the query's effects arrive.
        observeViewModel()

        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops install callbacks once the view is gone, since the listener writes into the
        // binding.
        appUpdateManager.unregisterListener(installationListener)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        inAppUpdateViewModel.updateState.observe(viewLifecycleOwner, {
            // getContentIfNotHandled yields null for an event that was already consumed, so a
            // re-delivered value after the view is recreated does nothing.
            it.getContentIfNotHandled()?.let { state ->
                when (state) {
                    // State 0 hides the progress bar, then leaves the screen in flexible mode or
                    // re-queries update info in immediate mode.
                    0 -> {
                        binding.progressBar.visibility = View.GONE
                        if (InAppUpdateViewModel.isFlexibleUpdate)
                            navigateToIntro()
                        else {
                            if (InAppUpdateViewModel.isImmediateUpdate) {
                                requestUpdateInfo()
                            }
                        }
                    }
                    -1 -> {
                        // State -1 shows the downloading text and progress in flexible mode, and
                        // leaves the screen in immediate mode.
                        if (InAppUpdateViewModel.isFlexibleUpdate) {
                            binding.tvInstallStatus.text =
                                BlueConfigPref.getAppUpdateDownloadingText()
                            binding.progressBar.visibility = View.VISIBLE
                        } else {
                            if (InAppUpdateViewModel.isImmediateUpdate)
                                navigateToIntro()
                        }
                    }
                    // State 1 only hides the progress bar; any other value is ignored.
                    1 -> {
                        binding.progressBar.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun setupViews() {
        // The icon and app name appear only in flexible mode.
        binding.ivIcon.visibility = if (InAppUpdateViewModel.isFlexibleUpdate) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvAppName.visibility = if (InAppUpdateViewModel.isFlexibleUpdate) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The listener is registered before the query, so status changes from a flow started by
        // the query are caught.
        registerInstallListener()
        requestUpdateInfo()

        binding.btnOpenPlayStore.setOnClickListener(this)
    }

    private fun registerInstallListener() {
        // Registers the installState listener.
        installationListener =
            InstallStateUpdatedListener { state: InstallState ->
                val bytesDownloaded = state.bytesDownloaded()
                val totalBytesToDownload = state.totalBytesToDownload()
                // install status codes: 2 downloading, 11 downloaded, 3 installing, 4 installed
                if (state.installStatus() == 2) {
                    BlueSharedStorage.setInAppUpdateState(InstallStatus.DOWNLOADING.statusName)
                    binding.tvInstallStatus.text = BlueConfigPref.getAppUpdateDownloadingText()
                    binding.progressBar.visibility = View.VISIBLE
                    // The bar counts bytes against the total; for example, 5,000,000 of 20,000,000
                    // bytes fills a quarter of it.
                    binding.progressBar.progress = bytesDownloaded.toInt()
                    binding.progressBar.max = totalBytesToDownload.toInt()
                } else if (state.installStatus() == 11) {
                    BlueSharedStorage.setInAppUpdateState(InstallStatus.DOWNLOADED.statusName)
                    binding.tvInstallStatus.text = BlueConfigPref.getAppUpdateDownloadedText()
                    // Only flexible mode calls completeUpdate here; in immediate mode, Play drives
                    // the install.
                    if (InAppUpdateViewModel.isFlexibleUpdate)
                        awaitInstallCompletion()
                } else if (state.installStatus() == 3) {
                    BlueSharedStorage.setInAppUpdateState(InstallStatus.INSTALLING.statusName)
                    if (InAppUpdateViewModel.isFlexibleUpdate)
                        binding.tvInstallStatus.text = BlueConfigPref.getAppUpdateInstallingText()
                } else if (state.installStatus() == 4) {
                    BlueSharedStorage.setInAppUpdateState(InstallStatus.INSTALLED.statusName)
                    // Reaching the installed status restarts the app rather than navigating on.
                    requireActivity().restartApp()
                }
            }
        appUpdateManager.registerListener(installationListener)
    }

    /**
     * Runs asynchronously; the decision is made in onSuccess once Play returns the AppUpdateInfo.
     */
    private fun requestUpdateInfo() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                // update availability 2: an update is available
                if (appUpdateInfo.updateAvailability() == 2
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(requestCode).build())
                ) {
                    // Starts only when an update is available and requestCode's mode is allowed.
                    startUpdateFlow(appUpdateInfo)
                } else {
                    // No update can be started, so flexible mode picks up from whatever install
                    // status Play reports for an earlier download.
                    if (InAppUpdateViewModel.isFlexibleUpdate) {
                        if (appUpdateInfo.installStatus() == 2) {
                            binding.ivIcon.visibility = View.VISIBLE
                            binding.tvInstallStatus.text =
                                BlueConfigPref.getAppUpdateDownloadingText()
                            binding.progressBar.visibility = View.VISIBLE
                        } else if (appUpdateInfo.installStatus() == 11) {
                            binding.tvInstallStatus.text =
                                BlueConfigPref.getAppUpdateDownloadedText()
                            awaitInstallCompletion()
                        } else if (appUpdateInfo.installStatus() == 3) {
                            if (InAppUpdateViewModel.isFlexibleUpdate) {
                                binding.tvInstallStatus.text =
                                    BlueConfigPref.getAppUpdateInstallingText()
                                binding.progressBar.visibility = View.VISIBLE
                            }
                        } else if (appUpdateInfo.installStatus() == 4) {
                            navigateToIntro()
                        } else {
                            // For any other status, the screen is left only when no status is
                            // stored, or when the stored one is installed, which is reset first. A
                            // stored status that is not installed keeps the user on this screen.
                            if (!InAppUpdateViewModel.isInstallStatusEmpty) {
                                if (InAppUpdateViewModel.isInstalled) {
                                    InAppUpdateViewModel.resetInstallStatus()
                                    navigateToIntro()
                                }
                            } else {
                                navigateToIntro()
                            }
                        }
                    } else {
                        // In immediate mode, a flow already in progress is resumed with the same
                        // request code.
                        if (InAppUpdateViewModel.isImmediateUpdate) {
                            // update availability 3: an update flow is already in progress
                            if (appUpdateInfo.updateAvailability() == 3) {
                                startUpdateFlow(appUpdateInfo)
                            } else {
                                if (!InAppUpdateViewModel.isInstallStatusEmpty) {
                                    if (InAppUpdateViewModel.isInstalled) {
                                        InAppUpdateViewModel.resetInstallStatus()
                                        navigateToIntro()
                                    }
                                } else {
                                    navigateToIntro()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Only the Play Store button is handled, and it appears only after completeUpdate fails.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnOpenPlayStore -> {
                openLink(requireActivity().getString(R.string.url_playstore))
            }
        }
    }

    private fun navigateToIntro() {
        // Logged-in users go straight to the home activity; everyone else goes through the
        // navigation action to the intro wizard.
        if (BlueSharedStorage.isLoggedIn()) {
            this@InAppUpdateFragment.activity?.goToHomeActivityWithoutFlags()
        } else {
            NavHostFragment.findNavController(this)
                .navigate(ActionOnlyNavDirections(R.id.action_inAppUpdateFragment_to_introWizardFragment))
        }
    }

    private fun awaitInstallCompletion() {
        // Asks Play to install an update that was already downloaded in flexible mode.
        appUpdateManager.completeUpdate().addOnCompleteListener(OnCompleteListener<Void> { taskCompletion ->
            if (taskCompletion.isSuccessful) {
                // Restarts through the application context, not through this fragment's activity.
                AppEnvironment.getAppContext().restartApp()
            } else {
                // On failure, the user is told of the error and offered the Play Store link
                // instead of the progress bar.
                binding.tvInstallStatus.text =
                    BlueConfigPref.getString("app_update_error_text", "")
                binding.btnOpenPlayStore.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        // requestCode appears twice: once as the update type and once as the request code under
        // which the activity receives the flow's result.
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            requestCode,
            requireActivity(),
            requestCode
        )
    }
}

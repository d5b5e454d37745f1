/*
 * Lets the user turn email and push notifications on or off and sends each change to the server
 * through ProfileViewModel. In onViewCreated the stored values, 1 for on and 0 for off, are loaded
 * into the switches and into emailSetting and pushSetting, and every update request sends both of
 * these together. A switch change updates its cached value and requests an update at once. The
 * exception is changing push while it is cached as on, which first asks for confirmation in a
 * CommonYesNoDialog. When an update result carrying a profile arrives, that profile is saved
 * locally and synced through AppboyUserSync.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.views.dialogs.CommonYesNoDialog
import com.zalmefen.adr.network.responses.ProfileUpdateResponse
import com.zalmefen.adr.profile.viewmodels.ProfileViewModel
import kotlinx.android.synthetic.main.fragment_notifications_setting.*

/**
 * The Notifications settings screen
 */
class NotificationsSettingFragment : BaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var updateProfileViewModel: ProfileViewModel
    // Values sent as the email and push preferences on every update; -1 until onViewCreated copies
    // the stored values, then 0 or 1 as the switches change.
    private var emailSetting = -1
    private var pushSetting = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.trackScreenView(AnalyticsKeys.notifications)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateProfileViewModel = obtainViewModel(ProfileViewModel::class.java)
        this.bindViewModel(updateProfileViewModel)
        observeProfileUpdates()
        activity_notification_setting_back?.setOnClickListener { onBackClicked() }
        val isChecked = BlueSharedStorage.getNotificationEnable()
        // The initial states are set before the change listeners are attached below, so loading
        // them does not fire onCheckedChanged or send an update.
        setSwitchState(isChecked, enablePushNotification)
        val isChecked1 = BlueSharedStorage.getEnableEmailNotification()
        setSwitchState(isChecked1, enableEmail)
        pushSetting = BlueSharedStorage.getNotificationEnable()
        emailSetting = BlueSharedStorage.getEnableEmailNotification()
        tvTitle?.text = getString(R.string.notifications)
        enableEmail.setOnCheckedChangeListener(this)
        enablePushNotification.setOnCheckedChangeListener(this)
        tvUpdate.setOnClickListener(this)
    }

    override fun observeProfileUpdates() {
        super.observeProfileUpdates()
        // Only results that carry a user profile are applied: the update button is hidden, the
        // profile is stored locally and then synced through AppboyUserSync.
        updateProfileViewModel.profileUpdateResult.observe(viewLifecycleOwner, Observer<Event<ProfileUpdateResponse>?> { event ->
            event?.getContentIfNotHandled()?.data?.userProfile?.let { userProfile ->
                tvUpdate.visibility = View.GONE
                BlueSharedStorage.saveUserProfile(userProfile)
                val appboyUserSync = AppboyUserSync(context?.applicationContext!!)
                appboyUserSync.updateUserProfile()
            }
        })
    }

    // Values other than 0 and 1 leave the switch unchanged.
    private fun setSwitchState(isChecked: Int, switchCompat: SwitchCompat) {
        if (isChecked == 0) {
            switchCompat.isChecked = false
        } else if (isChecked == 1) {
            switchCompat.isChecked = true
        }
    }

    override fun onClick(view: View?) {
        if (view == tvUpdate) {
            updateProfileSettings()
        }
    }

    private fun updateProfileSettings() {
        // Only the email and push fields are sent; the other four arguments are null.
        updateProfileViewModel.getProfileUpdateData(null, null, emailSetting, pushSetting, null, null)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == enableEmail) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.notifications,
                AnalyticsKeys.clickEmailPreferences
            )
            // The change is applied only while attached to an activity; otherwise emailSetting
            // keeps its old value even though the switch has moved.
            if (activity?.supportFragmentManager != null) {
                emailSetting = if (isChecked) 1 else 0
                updateProfileSettings()
            }
        } else if (buttonView == enablePushNotification) {
            AnalyticsLogger.trackScreenEvent(
                AnalyticsKeys.notifications,
                AnalyticsKeys.clickPushNotification
            )
            val supportFragmentManager = activity?.supportFragmentManager
            if (supportFragmentManager != null) {
                // Confirmation is asked only when push is cached as on, for example stored 1 and
                // the user switches it off; from 0 the new value is sent at once in the else
                // branch.
                if (pushSetting == 1) {
                    val title = getString(R.string.push_notifications)
                    val message =
                        getString(R.string.notifications_alert)
                    val actionYes = getString((R.string.yes))
                    val actionNo = getString((R.string.cancel))
                    val yesNoListener: CommonYesNoDialog.YesNoListener = object : CommonYesNoDialog.YesNoListener {
                        override fun onYes() {
                            pushSetting = if (isChecked) 1 else 0
                            updateProfileSettings()
                        }

                        // Cancel puts the switch back and leaves pushSetting unchanged. The
                        // listener is detached during the revert so it does not re-enter
                        // onCheckedChanged, which with pushSetting still 1 would open another
                        // dialog.
                        override fun onNo() {
                            buttonView?.setOnCheckedChangeListener(null)
                            buttonView?.isChecked = !isChecked
                            buttonView?.setOnCheckedChangeListener(this@NotificationsSettingFragment)
                        }
                    }
                    val yesNoDialog = CommonYesNoDialog()
                    val bundle = Bundle()
                    bundle.putString(CommonYesNoDialog.keyTitle, title)
                    bundle.putString(CommonYesNoDialog.keyMessage, message)
                    bundle.putString(CommonYesNoDialog.keyActionYes, actionYes)
                    bundle.putString(CommonYesNoDialog.keyActionNo, actionNo)
                    bundle.putBoolean(CommonYesNoDialog.keyDismiss, true)
                    yesNoDialog.arguments = bundle
                    // The listener cannot travel in the argument Bundle, so it is attached to the
                    // dialog instance separately before show.
                    CommonYesNoDialog.setListener(yesNoDialog, yesNoListener)
                    yesNoDialog.show(supportFragmentManager, null)
                } else {
                    pushSetting = if (isChecked) 1 else 0
                    updateProfileSettings()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

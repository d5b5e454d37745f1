package com.zalmefen.adr.common.view.update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.zalmefen.adr.common.models.viewmodels.InAppUpdateViewModel

/**
 * Starts the store's in-app update flow for an activity; the result comes back in the
 * activity's onActivityResult.
 */
object InAppUpdateUtils {

    const val UPDATE_REQUEST_CODE = 1001

    // Starts the flow only when the server config says a newer version is out.
    fun checkForUpdate(activity: Activity) {
        if (InAppUpdateViewModel.isUpdateAvailable) {
            startUpdateFlow(activity)
        }
    }

    fun checkUpdate(activity: Activity) = checkForUpdate(activity)

    fun startUpdateFlow(activity: Activity) {
        val updateType =
            if (InAppUpdateViewModel.isImmediateUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(updateType)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, updateType, activity, UPDATE_REQUEST_CODE
                )
            }
        }
    }
}

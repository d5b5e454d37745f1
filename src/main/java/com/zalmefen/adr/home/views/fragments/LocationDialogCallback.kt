/*
 * Answers the location permission dialog by refreshing the fragment's location with the same model
 * and a false flag, whether permission was granted or denied.
 */
package com.zalmefen.adr.home.views.fragments

import com.zalmefen.adr.home.models.LocationModel
import com.zalmefen.adr.home.views.dialogs.LocationPermissionDialog

internal class LocationDialogCallback(
    private val fragment: NavHomeFragment,
    private val model: LocationModel
) : LocationPermissionDialog.PermissionResultListener {

    override fun onPermissionsGranted() {
        fragment.updateLocation(model, false)
    }

    override fun onPermissionsDenied() {
        fragment.updateLocation(model, false)
    }
}

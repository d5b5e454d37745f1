/*
 * Asks for location permissions from a dialog that can't be cancelled, and reports the result to
 * an optional PermissionResultListener and, on grants, to the host activity if it implements
 * LocationUpdateListener. Below Android R a tap on yes asks for fine location in a single request,
 * adding background location on Q. On R and above, requestLocationPermissions asks for fine
 * location first and for background location in a second request once fine is granted.
 * onRequestPermissionsResult routes each result by request code. The shared deniedCount decides
 * when repeated refusals close the dialog as denied.
 */
package com.zalmefen.adr.home.views.dialogs

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.other.controller.LocationServicesController

class LocationPermissionDialog() : BaseDialogFragment(), View.OnClickListener {

    /**
     * This is the only place resultListener is set; an instance made through the no-argument
     * constructor keeps it null, and the safe calls then skip every report to it.
     */
    constructor(listener: PermissionResultListener) : this() {
        resultListener = listener
    }

    override fun getLayoutRes() = R.layout.dialog_location_permission
    override fun applyStyle() = setStyle(1, R.style.dialog_style_simple)

    /**
     * Counts refusals for the life of this instance across all three request codes; the combined
     * request gives up at 2, the fine and background requests at 3.
     */
    private var deniedCount: Int = 0

    /**
     * Each request code is passed to requestPermissions and matched in onRequestPermissionsResult:
     * the first for the single request below R, the other two for the stepwise flow on R and
     * above.
     */
    private val locationRequestCode = 1452
    private val fineLocationRequestCode = 1453
    private val backgroundLocationRequestCode = 1454

    private var resultListener: PermissionResultListener? = null

    /**
     * Set in onActivityCreated only when the host activity implements LocationUpdateListener;
     * otherwise it stays null.
     */
    private var locationPermissionListener: LocationServicesController.LocationUpdateListener? = null

    interface PermissionResultListener {
        fun onPermissionsGranted()
        fun onPermissionsDenied()
    }

    override fun initializedDialogContent() {
        this.setupDialogWindow()

        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        requireView().findViewById<TextView>(R.id.btnYes).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnNo).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.btnYes) -> {
                // Below R, fine and background location can be asked for in one request; on R and
                // above they go through requestLocationPermissions one at a time.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                    if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Both branches of the rationale check make the same request, so the check
                        // does not change what is asked.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            // On Q, background location joins the same request; below Q only fine
                            // location is asked for.
                            if (isBackgroundLocationRequired()) {
                                requestPermissions(
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                    ), locationRequestCode
                                )
                            } else {
                                requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    locationRequestCode
                                )
                            }
                        } else {
                            if (isBackgroundLocationRequired()) {
                                requestPermissions(
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                    ), locationRequestCode
                                )
                            } else {
                                requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    locationRequestCode
                                )
                            }
                        }
                    } else {
                        // If fine location is already held, the user is reported as granted and
                        // the dialog closes without checking background location.
                        resultListener?.onPermissionsGranted()
                        dismissDialog()
                    }
                } else {
                    requestLocationPermissions()
                }
            }

            // Declining reports denied and closes without requesting anything.
            requireView().findViewById<TextView>(R.id.btnNo) -> {
                resultListener?.onPermissionsDenied()
                dismissDialog()
            }
        }
    }

    /**
     * Returns true if background location permission is required
     */
    private fun isBackgroundLocationRequired(): Boolean {
        // True on Q and above; it is read only on the path below R, so in practice it is true only
        // on Q.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Requests location permissions
     */
    private fun requestLocationPermissions() {

        // Moves through the permissions one at a time: fine location first, then background
        // location once fine is held, then a grant and close when both are held.
        // onRequestPermissionsResult calls this again after fine is granted, which moves the flow
        // on to the background step. In each step both rationale branches make the same request.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    fineLocationRequestCode
                )
            } else {
                // request the permission to the user directly
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    fineLocationRequestCode
                )
            }
        } else if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    backgroundLocationRequestCode
                )
            } else {
                // request the permission to the user directly
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    backgroundLocationRequestCode
                )
            }
        } else {
            // Reached only when both fine and background location are already held.
            resultListener?.onPermissionsGranted()
            dismissDialog()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // For the combined request, success means either every result is granted or at least one
        // is; an empty array meets neither. For example, results [GRANTED, DENIED] give
        // successCriteria false and successCriteria2 true, so the user is reported as granted.
        if (requestCode == locationRequestCode) {

            var successCriteria = grantResults.isNotEmpty()
            var successCriteria2 = false
            for (status in grantResults) {
                if (status != PackageManager.PERMISSION_GRANTED) {
                    successCriteria = false
                }
                if (status == PackageManager.PERMISSION_GRANTED) {
                    successCriteria2 = true
                }

            }
            if (successCriteria || successCriteria2) {
                resultListener?.onPermissionsGranted()
                locationPermissionListener?.onLocationAvailable()

                dismissDialog()
            } else {
                // A refusal leaves the dialog open for another tap on yes; the second refusal
                // counted reports denied and closes.
                deniedCount += 1
                if (deniedCount >= 2) {
                    resultListener?.onPermissionsDenied()
                    dismissDialog()
                }
            }

        } else if (requestCode == fineLocationRequestCode) {

            // Starts as true, so an empty results array counts as granted and moves on to the
            // background step.
            var successCriteria = true
            for (status in grantResults) {
                if (status != PackageManager.PERMISSION_GRANTED) {
                    successCriteria = false
                }
            }
            if (successCriteria) {
                // Fine location was granted, so the step flow runs again and now asks for
                // background location.
                requestLocationPermissions()
            } else {
                deniedCount += 1
                // The count includes refusals from all request codes. For example, fine refused
                // twice and then background refused once reaches 3, reports denied and closes;
                // below 3 the dialog stays open.
                if (deniedCount >= 3) {
                    resultListener?.onPermissionsDenied()
                    dismissDialog()
                }
            }
        } else if (requestCode == backgroundLocationRequestCode) {
            // Starts as true, so an empty results array counts as granted.
            var successCriteria = true
            for (status in grantResults) {
                if (status != PackageManager.PERMISSION_GRANTED) {
                    successCriteria = false
                }
            }
            // Background location granted is a success. If it was refused but fine location is
            // already held, that is still reported as granted. Only when both are missing does the
            // refusal count toward deniedCount.
            if (successCriteria) {
                resultListener?.onPermissionsGranted()
                locationPermissionListener?.onLocationAvailable()
                dismissDialog()
            } else if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                resultListener?.onPermissionsGranted()
                locationPermissionListener?.onLocationAvailable()
                dismissDialog()
            } else {
                deniedCount += 1
                if (deniedCount >= 3) {
                    resultListener?.onPermissionsDenied()
                    dismissDialog()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host activity is told when location is available only if it implements
     * LocationUpdateListener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Checked once here; the activity listener is then told only about grants and never about
        // denial.
        if (activity is LocationServicesController.LocationUpdateListener) {
            locationPermissionListener = activity as LocationServicesController.LocationUpdateListener
        }
    }

    companion object {
        val TAG: String = "javaClass"
    }
}

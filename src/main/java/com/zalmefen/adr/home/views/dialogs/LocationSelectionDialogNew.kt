/*
 * Shows a list of locations in a dialog and passes the one the user picks to the
 * LocationSelectionListener given to the constructor. The locations come from LocationsViewModel,
 * shared with the host activity when there is one, and LocationsObserver feeds each list into the
 * adapter. A fetch starts only when no list has been loaded yet. The close icon is hidden while
 * the stored location id in BlueSharedStorage is 0. Picking a location or tapping close dismisses
 * the dialog, and a cancel also calls onCancelled.
 */
package com.zalmefen.adr.home.views.dialogs

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.home.models.LocationModel
import com.zalmefen.adr.home.viewmodels.LocationsViewModel
import com.zalmefen.adr.home.views.adapters.LocationAdapter
import kotlinx.coroutines.launch

/**
 * A selectedLocationId of 0 or less marks no location; a null listener makes the dialog dismiss
 * itself as soon as its content is set up.
 */
class LocationSelectionDialogNew(private val selectedLocationId: Int = 0, private val locationListener: LocationSelectionListener? = null) :
    BaseDialogFragment(),
    View.OnClickListener,
    LocationAdapter.LocationListener2 {

    override fun getLayoutRes() = R.layout.dialog_location_selection_new
    override fun applyStyle() = setStyle(1, R.style.dialog_location_selection)

    private lateinit var locationViewModel: LocationsViewModel
    private lateinit var adaptorLocation: LocationAdapter

    override fun initializedDialogContent() {
        // Recreated by the system: the caller's listener is gone, so the dialog closes.
        locationListener ?: return dismiss()
        this.setupDialogWindow()


        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        // When the stored id is 0 the close icon is hidden, so the dialog offers no close button
        // until a location has been stored.
        if (BlueSharedStorage.getLocationId() == 0) {
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
        }

        // Share the activity's view model when possible, else use the fragment's own
        locationViewModel = activity?.obtainViewModel(LocationsViewModel::class.java)
            ?: this.obtainViewModel(LocationsViewModel::class.java)

        observeViewModel(locationViewModel)
        val locationsRC = requireView().findViewById<RecyclerView>(R.id.rvLocations)
        if (locationsRC != null){
            locationsRC.layoutManager = LinearLayoutManager(context)
            // adaptorLocation is set only here, and LocationsObserver writes every list update to
            // it.
            adaptorLocation = LocationAdapter(activity!!, this)
            locationsRC.adapter = adaptorLocation
        }

        // Observing with viewLifecycleOwner ties updates to this dialog's view; a list already
        // held by the shared view model is delivered right away, so no fetch is needed.
        locationViewModel.locations.observe(viewLifecycleOwner, LocationsObserver())

        // Fetches only when no list has been loaded. The loading flag is posted first, and the
        // fetch runs in the view model's scope rather than the dialog's.
        if(locationViewModel.locations.value == null){
            locationViewModel.postLoading(true)
            locationViewModel.viewModelScope.launch {
                locationViewModel.fetchLocations()
            }
        }

    }

    /**
     * Cancelling, for example by back press, reports onCancelled; the close icon and a pick go
     * through dismissDialog instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        locationListener?.onCancelled()
    }

    private fun observeViewModel(viewModel: BaseViewModel) {
        viewModel.loadingEvent.observe(
            viewLifecycleOwner,
            Observer {
                // Only content returned by getContentIfNotHandled is applied; a null result leaves
                // the progress bar as it is.
                it.getContentIfNotHandled()?.let {
                    requireView().findViewById<ProgressBar>(R.id.locLoading).visibility = if (it) View.VISIBLE else View.GONE
                }
            },
        )

        viewModel.messageEvent.observe(
            viewLifecycleOwner,
            Observer {
                it.getContentIfNotHandled()?.let {
                    this.showErrorMessage(it)
                }
            },
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<ImageView>(R.id.ivClose) -> {
                dismissDialog()
            }
        }
    }

    /**
     * Reports the pick before dismissing; onCancelled is not called on this path.
     */
    override fun onLocationSelected(item: LocationModel) {
        locationListener?.onLocationSelected(item)
        dismissDialog()
    }

    interface LocationSelectionListener {

        fun onCancelled()
        fun onLocationSelected(item: LocationModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class LocationsObserver : Observer<ArrayList<LocationModel>> {
        override fun onChanged(t: ArrayList<LocationModel>?) {
            // Each list is shown first with index -1. Then, for a positive selectedLocationId, it
            // is shown again with the index where that id is found; for example, id 7 at position
            // 2 leads to updateLocations(t, 2). If the id is not found, the -1 update stands.
            adaptorLocation.updateLocations(t!!, -1)
            if (selectedLocationId > 0) {
                // Mark the preselected location once it is found in the list
                lifecycleScope.launch {
                    for ((index, location) in t.withIndex()) {
                        if (location.id == selectedLocationId) {
                            adaptorLocation.updateLocations(t, index)
                            break
                        }
                    }
                }
            }

        }
    }

    companion object {
        val TAG: String = javaClass.name
    }
}

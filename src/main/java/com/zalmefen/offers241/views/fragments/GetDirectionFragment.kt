/*
 * Shows a map with one marker at coordinates passed in, and hands those coordinates to the Google
 * Maps app for directions. The "lat" and "lng" arguments are read as strings in onCreate.
 * initViews then adds or reuses a child SupportMapFragment and asks it for the map, and onMapReady
 * places the marker once the map arrives. The back arrow leaves the screen and the directions
 * label starts the external app.
 */
package com.zalmefen.offers241.views.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.utils.AppUtils
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.viewmodels.OutletDetailViewModel

internal class GetDirectionFragment : BaseFragment(), View.OnClickListener,
    OnMapReadyCallback {

    private var map: GoogleMap? = null
    private var latitude: String? = null
    private var longitude: String? = null

    /**
     * Lets a recreated view find the map fragment already in the child manager instead of adding a
     * second one.
     */
    private val mapFragmentTag = "tag_map_fragment"

    private val viewModel: OutletDetailViewModel by viewModels()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        if (bundle !== null) {
            // Both values must be Strings or absent. MerchantDetailFragment passes the outlet's
            // coordinates through toString.
            latitude = bundle["lat"] as String?
            longitude = bundle["lng"] as String?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R2.layout.fragment_get_direction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.setLightStatusBar(view)
        observe(viewModel)
        initViews()
    }

    override fun initViews() {
        super.initViews()
        addMapFragment()
        val listener: View.OnClickListener = this
        requireView().findViewById<ImageView>(R2.id.ivBack).setOnClickListener(listener)
        requireView().findViewById<TextView>(R2.id.tvGetDirection).setOnClickListener(listener)
    }

    /**
     * Called through getMapAsync. Every map call is null-safe because this signature allows a null
     * map.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.map = googleMap

        map?.uiSettings?.isCompassEnabled = true
        map?.uiSettings?.isMyLocationButtonEnabled = true

        map?.getUiSettings()?.setZoomControlsEnabled(true);

        if (map != null) {
            map?.setMapType(1);

            val liat = latitude
            val lon = longitude
            // With either coordinate missing, the map shows no marker and the camera is left where
            // it is. Example: "25.2" and "55.3" give a marker at LatLng(25.2, 55.3) and an
            // animated move there at zoom 12.
            if (liat != null && lon != null) {
                val cities = liat.toDouble()
                val citie = lon.toDouble()
                map?.addMarker(
                    MarkerOptions()
                        .position(LatLng(cities, citie))
                        .icon(BitmapDescriptorFactory.fromResource(R2.drawable.ic_map_marker))
                )
                val cameraPosition = CameraPosition.Builder()
                    .target(LatLng(cities, citie)).zoom(12f).build()
                map?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
    }

    private fun addMapFragment() {
        var fragment =
            childFragmentManager.findFragmentByTag(mapFragmentTag) as SupportMapFragment?
        if (fragment == null) fragment =
            SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction()
                    .add(R2.id.mapContainer, it, mapFragmentTag)
                    .commit()
            }
        // getMapAsync runs for both the reused and the new fragment, so onMapReady follows either
        // way.
        fragment?.getMapAsync(this)
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<ImageView>(R2.id.ivBack)) {
           activity?.onBackPressed()
        } else if (v == requireView().findViewById<TextView>(R2.id.tvGetDirection)) {
            try {
                // The latitude is parsed only when both strings are present, so a lone latitude
                // never reaches the intent. Text such as "abc" throws NumberFormatException, which
                // the catch below swallows, and nothing opens.
                val locLatitude = if (longitude != null && latitude != null)
                    latitude!!.toDouble() else null
                val locLongitude = longitude?.toDouble()

                if (locLongitude != null && locLatitude != null) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://maps.google.com/maps?daddr=$locLatitude,$locLongitude"
                        )
                    )
                    // The intent is bound to the Google Maps app. If that app is not installed,
                    // startActivity throws and the catch below leaves the tap with no visible
                    // result.
                    intent.setPackage("com.google.android.apps.maps")
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package com.zalmefen.offers241.views.fragments

import android.view.View
import androidx.fragment.app.viewModels
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.viewmodels.MerchantDetailViewModel
import com.zalmefen.offers241.views.adapters.OutletLocationAdapter

internal class MerchantDetailFragment : BaseFragment() {

    private var outlet_location: OutletLocation? = null
    private var outletDetail: OutletDetail? = null

    private val viewModel: MerchantDetailViewModel by viewModels()

    // Remembers the picked outlet and shows the merchant details again
    private val locationClickListener = object : OutletLocationAdapter.OnLocationClickListener {
        override fun onLocationClick(item: OutletLocation) {
            outlet_location = item
            // Before any detail is loaded, only the pick is stored and nothing is redrawn.
            if (outletDetail != null) {
                applyOutletDetail(outletDetail!!)
            }
        }
    }

    /**
     * Does nothing for a null detail. The click handler captures the detail passed in, not the
     * field.
     */
    private fun applyOutletDetail(outletDetail: OutletDetail?) {
        outletDetail?.let {
            requireView().findViewById<View>(R2.id.llAssetInfo).apply {
                setOnClickListener {
                    // A missing deeplink is sent as an empty string. With no callback set, the tap
                    // does nothing.
                    OffersSdk.tracker?.trackScreen(outletDetail?.asset_info_section?.deeplink ?: "")
                }
            }
        }
    }
}

/*
 * Shows one merchant with a chosen outlet: its offers, favourite state, earn, burn and donate
 * actions, and directions. The merchant and outlet passed as arguments show at once. After that,
 * every value the view model's outletDetail emits is stored and re-bound through
 * applyOutletDetail. The outlet picker, favourite toggles and donation lookup all report back
 * through listeners or observers, which either re-bind the screen or fetch the detail again.
 */
package com.zalmefen.offers241.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.viewmodels.OutletDetailViewModel
import com.zalmefen.offers241.viewmodels.RedemptionViewModel
import com.zalmefen.offers241.views.adapters.OffersAdapter
import com.zalmefen.offers241.views.adapters.OutletLocationAdapter
import com.zalmefen.offers241.views.dialogs.OutletPickerDialog

internal class MerchantDetailFragment : BaseFragment() {

    /**
     * The outlet being shown. As a fragment field it outlives the view, so a pick survives
     * returning to this screen.
     */
    private var outlet_location: OutletLocation? = null
    private var outletDetail: OutletDetail? = null

    private val viewModel: OutletDetailViewModel by viewModels()
    private val redemptionViewModel: RedemptionViewModel by viewModels()

    // Remembers the picked outlet and shows the merchant details again
    private val locationClickListener = object : OutletLocationAdapter.OnLocationClickListener {
        override fun onLocationClick(item: OutletLocation) {
            outlet_location = item
            // A pick made before the detail has loaded is only stored, and the next detail
            // emission resolves it by id.
            if (outletDetail != null) {
                applyOutletDetail(outletDetail!!)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R2.layout.fragment_merchant_detail, container, false)

    // The merchant and outlet passed in show at once; the detail fetched by "id" then replaces them.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel)
        // An outlet already held wins over the "outlet" argument, so a recreated view keeps the
        // user's pick.
        outlet_location = outlet_location ?: arguments?.get("outlet") as OutletLocation?
        (arguments?.get("merchant") as OutletDetail?)?.let { viewModel.setMerchantIfAbsent(it) }
        viewModel.outletDetail.observe(viewLifecycleOwner) {
            outletDetail = it
            // Picks the outlet in this order: the fetched outlet whose id matches the current
            // outlet's id (or the "outlet_id" argument when there is no current outlet); else the
            // current outlet itself; else the view model's outletLocation; else the first outlet.
            // Example: current outlet 7 and fetched ids [3, 7] give the fetched 7, which carries
            // its fresh is_favourite flag.
            outlet_location = it.outlets.firstOrNull { o -> o.id == (outlet_location?.id ?: arguments?.getString("outlet_id")?.toIntOrNull()) }
                ?: outlet_location ?: viewModel.outletLocation.value ?: it.outlets.firstOrNull()
            applyOutletDetail(it)
        }
        // A favourite added or removed shows once the detail is fetched again
        viewModel.favouriteResult.observe(viewLifecycleOwner) {
            // Before any detail has loaded, the fetch goes out with an empty id.
            if (it) viewModel.fetchMerchantDetail(outletDetail?.id?.toString() ?: "", true)
        }
        // The cause's donation detail opens the donation sheet through the host
        observe(redemptionViewModel)
        redemptionViewModel.donationsDetail.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { detail ->
                val outlet = outlet_location
                // A merchant without a burn rate is tracked with "1.0", the same default the burn
                // action uses.
                OffersSdk.tracker?.trackDonation(outlet?.concept_id.orEmpty(), OffersSdk.availablePoints, outletDetail?.burn_rate ?: "1.0",
                    outletDetail?.id?.toString(), outletDetail?.name, outlet?.id?.toString(), outlet?.name, outletDetail?.category, detail)
            }
        }
        viewModel.fetchMerchantDetail(arguments?.getString("id") ?: "", false)
    }

    /**
     * Re-binds every view and click handler from scratch. The handlers capture the outlet as it is
     * at this moment, which is why each pick and each emission calls this again.
     */
    private fun applyOutletDetail(outletDetail: OutletDetail?) {
        outletDetail?.let {
            requireView().findViewById<View>(R2.id.llAssetInfo).apply {
                setOnClickListener {
                    OffersSdk.tracker?.trackScreen(outletDetail?.asset_info_section?.deeplink ?: "")
                }
            }
            val outlet = outlet_location
            requireView().findViewById<TextView>(R2.id.merchant_name).text = it.name.orEmpty()
            requireView().findViewById<TextView>(R2.id.tvOutletName).apply {
                text = outlet?.name.orEmpty()
                // The picker gets this merchant and returns the chosen outlet through
                // locationClickListener.
                setOnClickListener { _ -> OutletPickerDialog(it, locationClickListener).show(childFragmentManager, null) }
            }
            requireView().findViewById<RecyclerView>(R2.id.rvOffers).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = OffersAdapter(context, null, it.offers, object : OffersAdapter.OnOfferClickListener {
                    override fun onOfferClicked(section: OfferSection?, offersToDisplay: OffersToDisplay?) {
                        // Navigation only happens when section, offer and outlet are all present.
                        if (section != null && offersToDisplay != null && outlet != null) findNavController().navigate(
                            AppNavDirections.ActionMerchantDetailFragmentToOfferDetailDialog(offersToDisplay, section, outlet, it))
                    }
                })
            }
            requireView().findViewById<View>(R2.id.ivFavourite).apply {
                isSelected = outlet?.is_favourite == true
                setOnClickListener { _ ->
                    if (outlet == null) return@setOnClickListener
                    // The toggle follows the flag captured at binding time. The favouriteResult
                    // observer then refetches, so the next binding shows the new state.
                    if (outlet.is_favourite == true) viewModel.removeFavourite(outlet.id.toString(), it.id.toString())
                    else viewModel.addFavourite(outlet.id.toString(), it.id.toString())
                }
            }
            requireView().findViewById<View>(R2.id.btnEarn).setOnClickListener { _ ->
                findNavController().navigate(AppNavDirections.ActionMerchantDetailFragmentToEarnPickerDialog(outlet?.concept_id.orEmpty(),
                    OffersSdk.availablePoints, it.earn_rate, it.id.toString(), it.name, outlet?.id?.toString(), outlet?.name, it.category))
            }
            requireView().findViewById<View>(R2.id.btnBurn).setOnClickListener { _ ->
                findNavController().navigate(AppNavDirections.ActionMerchantDetailFragmentToBurnPickerDialog(outlet?.concept_id.orEmpty(),
                    OffersSdk.availablePoints, it.burn_rate ?: "1.0", it.id.toString(), it.name, outlet?.id?.toString(), outlet?.name, it.category))
            }
            requireView().findViewById<View>(R2.id.btnDonate).apply {
                // Donation is offered only when is_charity_enabled is exactly "1".
                visibility = if (it.is_charity_enabled == "1") View.VISIBLE else View.GONE
                // The result arrives through the donationsDetail observer set up in onViewCreated.
                setOnClickListener { _ -> redemptionViewModel.fetchDonationDetail(outlet?.concept_id.orEmpty()) }
            }
            // Coordinates go as strings, or as null when there is no outlet, and
            // GetDirectionFragment parses them back.
            requireView().findViewById<View>(R2.id.tvGetDirection).setOnClickListener { _ ->
                findNavController().navigate(AppNavDirections.ActionMerchantDetailFragmentToGetDirectionFragment(
                    outlet?.lat?.toString(), outlet?.lng?.toString()))
            }
        }
    }
}

package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.captcha.ReCaptchaManager
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.network.responses.DonationsDetailResponse
import com.zalmefen.offers241.utils.obtainViewModel
import com.zalmefen.offers241.viewmodels.RedemptionViewModel
import com.zalmefen.offers241.views.adapters.DenominationAdapter

/**
 * Bottom sheet where the user gives points to the charity of the merchant detail; the donation
 * detail (screen texts, limits, quick amounts) comes in as "donation_detail".
 */
internal class DonationsDialog : BaseBottomSheetFragment(), View.OnClickListener {
    private var balance: String? = null
    private var conceptId: String = ""
    private var merchantId: String? = null
    private var merchantName: String? = null
    private var outletId: String? = null
    private var outletName: String? = null
    private var categoryName: String? = null
    private var detail: DonationsDetailResponse.DonationsDetail? = null

    private var points: Long = 0
    private var pointsAdapter: DenominationAdapter? = null
    private lateinit var redemptionViewModel: RedemptionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R2.style.BottomSheetDialogTheme)
        arguments?.let {
            balance = it.get("balance") as String?
            conceptId = (it.get("concept_id") as String?).orEmpty()
            merchantId = it.get("merchant_id") as String?
            merchantName = it.get("merchant_name") as String?
            outletId = it.get("outlet_id") as String?
            outletName = it.get("outlet_name") as String?
            categoryName = it.get("category_name") as String?
            detail = it.get("donation_detail") as DonationsDetailResponse.DonationsDetail?
        }
    }

    override fun getLayoutId(): Int = R2.layout.offers_dialog_donations

    override fun initViews() {
        redemptionViewModel = obtainViewModel(RedemptionViewModel::class.java)
        observe(redemptionViewModel)
        // The donation made: the host's balance follows and the result sheet shows it
        redemptionViewModel.DonatePointsResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { data ->
                OffersSdk.saveGroupTierPoints(data.user_group, data.current_tier, data.current_balance)
                val param = ExtraParam().apply {
                    isDonate = true
                    amount = points.toString()
                    balance = this@DonationsDialog.balance ?: "0.0"
                    conceptId = this@DonationsDialog.conceptId
                    merchantId = this@DonationsDialog.merchantId
                    merchantName = this@DonationsDialog.merchantName
                    outletId = this@DonationsDialog.outletId
                    outletName = this@DonationsDialog.outletName
                    categoryName = this@DonationsDialog.categoryName
                    donateData = data
                }
                findNavController().navigate(AppNavDirections.ActionToDonatePointsSuccessDialog(param))
            }
        }
        requireView().findViewById<ImageView>(R2.id.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(R2.id.tv_continue).setOnClickListener(this)

        val detail = detail ?: return
        val screen = detail.screen_data
        requireView().findViewById<TextView>(R2.id.tvTitle).text = detail.title
        requireView().findViewById<TextView>(R2.id.tvSubTitle).text = screen?.points_balance_formatted
        requireView().findViewById<TextView>(R2.id.description).text = screen?.screen_description
        requireView().findViewById<EditText>(R2.id.etPoints).hint = screen?.points_placeholder
        requireView().findViewById<TextView>(R2.id.tvInvalidPoints).text = screen?.point_validation_error
        requireView().findViewById<Button>(R2.id.tv_continue).text = screen?.button_title
        if (screen != null) {
            pointsAdapter = DenominationAdapter(requireContext(), R2.layout.itemDenomination, screen, detail.points_symbol.orEmpty(),
                object : DenominationAdapter.OnDenominationSelectedListener {
                    override fun onDenominationSelected(points: Int) {
                        requireView().findViewById<EditText>(R2.id.etPoints).setText(points.toString())
                    }

                    override fun onCleared() {
                        requireView().findViewById<EditText>(R2.id.etPoints).setText("")
                    }
                })
            requireView().findViewById<RecyclerView>(R2.id.rv).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = pointsAdapter
            }
        }

        // Points between the minimum and the maximum of the detail enable continue; above the
        // maximum the validation message shows
        requireView().findViewById<EditText>(R2.id.etPoints).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                points = editable.toString().toLongOrNull() ?: 0L
                val max = screen?.maximum_points ?: 0.0
                val min = screen?.minimum_points ?: 0
                requireView().findViewById<TextView>(R2.id.tvInvalidPoints).visibility =
                    if (points > max) View.VISIBLE else View.GONE
                requireView().findViewById<Button>(R2.id.tv_continue).isEnabled = points in min..max.toLong() && points > 0
                pointsAdapter?.selectById(points)
            }
        })
    }

    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<Button>(R2.id.tv_continue) -> {
                val points = points.toString()
                ReCaptchaManager.fetchToken(requireContext(), lifecycleScope, object : ReCaptchaManager.CaptchaListener {
                    override fun onEnabled() {
                        toggleDialog(true)
                    }

                    override fun onTokenReceived(token: String) {
                        redemptionViewModel.donatePoints(points, conceptId, token)
                    }

                    override fun onFailure() {
                        toggleDialog(false)
                    }

                    override fun onDisabled() {
                        redemptionViewModel.donatePoints(points, conceptId)
                    }
                })
            }
            requireView().findViewById<ImageView>(R2.id.ivClose) -> dismiss()
            else -> Unit
        }
    }
}

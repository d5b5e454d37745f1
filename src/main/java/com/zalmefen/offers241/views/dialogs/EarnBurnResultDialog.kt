/*
 * Shows the receipt for a finished earn or burn transaction described by the ExtraParam in the
 * "data" argument. onViewCreated fills the reference from spentData or earnData and then
 * republishes that data as an Event on the activity-scoped PointsViewModel. The cancel icon
 * dismisses the sheet. The OK button passes extraParam to OffersSdk.tracker.openMerchantPin and
 * leaves the sheet open.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R
import com.zalmefen.offers241.viewmodels.PointsViewModel
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.utils.obtainViewModel

class EarnBurnResultDialog : BottomSheetDialogFragment(), OnClickListener {
    private var extraParam: ExtraParam =
        ExtraParam()
    private var pointsViewModel: PointsViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.AppBottomSheetDialogTheme
        )
        arguments?.apply {
            // As in the PIN dialog, a missing "data" argument falls back to a default ExtraParam.
            this@EarnBurnResultDialog.extraParam =
                get("data") as ExtraParam? ?: ExtraParam()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates with a null parent and attachToRoot false, so the container passed in is not
        // used.
        return LayoutInflater.from(context).inflate(R.layout.dialog_transaction_receipt, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pointsViewModel = obtainViewModel(requireActivity(), PointsViewModel::class.java)

        requireView().findViewById<TextView>(R.id.btnOk).setOnClickListener(this)
        // Both checks run one after the other, so if isSpent and isEarn were both true, the earn
        // reference would overwrite the spent one.
        if (extraParam.isSpent)
            requireView().findViewById<TextView>(R.id.tv_reference)
                .setText(extraParam.spentData?.transactionNumber)
        if (extraParam.isEarn)
            requireView().findViewById<TextView>(R.id.tv_reference)
                .setText(extraParam.earnData?.transactionNumber)
        requireView().findViewById<TextView>(R.id.tv_amount).setText(
            context?.resources?.getString(
                R.string.no_expiry
            )
        )

        // The data is published only when the matching object is present. Spent is checked first,
        // so an earn result is published only when the spent branch does not apply.
        if (extraParam.isSpent && (extraParam.spentData != null)) {
            pointsViewModel?.spentPoints?.value = Event(extraParam.spentData!!)
        } else if (extraParam.isEarn && (extraParam.earnData != null)) {
            pointsViewModel?.earnPoints?.value = Event(extraParam.earnData!!)
        }

        // Dialog cancel button
        requireView().findViewById<ImageView>(R.id.imgCancel).setOnClickListener(this)

    }

    override fun onClick(view: View?) {

        when (view) {

            requireView().findViewById<ImageView>(R.id.imgCancel) -> {
                dismiss()
            }

            requireView().findViewById<TextView>(R.id.btnOk) -> {
                OffersSdk.tracker?.openMerchantPin(extraParam)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

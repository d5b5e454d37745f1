/*
 * Shows a bottom sheet with the saving amount from its arguments, formatted into the savings
 * string, and closes on the close button after logging an analytics event.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R
import com.zalmefen.offers241.utils.TrackingEvents
import java.util.Locale

class SavingDialog : BaseBottomSheetFragment(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.dialog_saving

    private var amount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SavingDialogStyle)
        arguments?.let {
            // A missing key gives null, but a value of another type throws ClassCastException.
            amount = it.get(SavingDialog2.savingKey) as String?
        }
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.closeBtn).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tv_subtitle).text = context?.getString(R.string.savings)?.let {
            // A null amount is formatted as an empty string; with no context the subtitle text
            // becomes null.
            String.format(Locale.getDefault(), it, amount ?: "")
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.closeBtn) -> {
                // With OffersSdk.analytics null the event is skipped, but the dialog still
                // dismisses.
                OffersSdk.analytics?.logTimedEvent(TrackingEvents.redemptionSuccessCardTitle, TrackingEvents.doneClick)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        var savingMode: String = "saving"
            get() {
                return field
            }
            private set
    }
}

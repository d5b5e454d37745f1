/*
 * Confirms a donation in a bottom sheet. onCreate reads an ExtraParam from the "data" argument,
 * and initViews fills the icon, title, description, remaining balance and button text from its
 * donateData. Missing values become empty text, or the local done string for the button. Tapping
 * the button dismisses the sheet.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.ExtraParam

class DonatePointsSuccessDialog : BaseBottomSheetFragment(), View.OnClickListener {
    private var donateParams: ExtraParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R2.style.bottom_sheet_dialog_theme)
        // Retrieve data from arguments bundle
        arguments?.let {
            // The cast turns a missing entry into null but throws ClassCastException if "data"
            // holds another type.
            donateParams =
                it.get("data") as ExtraParam?
        }
    }

    override fun getLayoutId(): Int {
        return R2.layout.dialog_donate_points_success
    }

    override fun initViews() {
        requireView().findViewById<ImageView>(R2.id.iv_icon)
            .setImageResource(R2.drawable.ic_donate_success)
        requireView().findViewById<TextView>(R2.id.tv_title).text =
            donateParams?.donateData?.title ?: ""
        requireView().findViewById<TextView>(R2.id.tv_subtitle).text =
            donateParams?.donateData?.description ?: ""
        requireView().findViewById<TextView>(R2.id.tv_donate_points).text =
            donateParams?.donateData?.remaining_balance_formatted ?: ""

        // The donateData button title is preferred, and the local done string is used only when it
        // is null.
        requireView().findViewById<TextView>(R2.id.tv_done).text =
            donateParams?.donateData?.button_title ?: getString(R2.string.done)
        requireView().findViewById<TextView>(R2.id.tv_done)
            .setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Compared by reference with the view found by id, so only the done button dismisses the
        // sheet.
        if (view == requireView().findViewById<TextView>(R2.id.tv_done)) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

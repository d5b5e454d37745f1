/*
 * Shows a bottom sheet with a success message and a balance message taken from a transaction
 * resolution passed as the "data" argument. Both texts are parsed as HTML, and the OK button
 * closes the sheet.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.TransactionResolutionResponse

class CloNotificationSuccess : BaseBottomSheetFragment(),
    View.OnClickListener {
    /**
     * Stays null when the "data" argument is missing; the texts then fall back to empty strings.
     */
    private var resolutionData: TransactionResolutionResponse.ResolutionData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.Accounts_Countries_CustomBottomSheetDialogTheme
        )
        resolutionData = arguments?.get("data") as TransactionResolutionResponse.ResolutionData?
    }

    /**
     * Empty strings are passed to the HTML parser when the resolution or either message is absent,
     * so the views are always given a value.
     */
    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_success_message).text =
            CommonUtils.Helpers.parseHtml(resolutionData?.success_message ?: "")
        requireView().findViewById<TextView>(R.id.tv_balance).text =
            CommonUtils.Helpers.parseHtml(resolutionData?.balance_message ?: "")
        requireView().findViewById<TextView>(R.id.btnOk).setOnClickListener(this)
    }

    /**
     * Only the OK button is registered with this listener, and tapping it simply dismisses the
     * sheet.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<TextView>(R.id.btnOk) -> {
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_notification_success
}

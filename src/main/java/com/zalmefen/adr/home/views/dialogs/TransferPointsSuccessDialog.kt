package com.zalmefen.adr.home.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.offers241.network.responses.TransferPointsResponse

/**
 * The transfer's result ("data", the success action's argument); done closes the transfer flow.
 */
class TransferPointsSuccessDialog : BaseBottomSheetFragment(), View.OnClickListener {
    private val updateViewModel by activityViewModels<UpdateSharedViewModel>()
    private var result: TransferPointsResponse.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottom_sheet_dialog_theme)
        result = arguments?.getSerializable("data") as TransferPointsResponse.Data?
    }

    override fun getLayoutId(): Int = R.layout.dialog_donate_points_success

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_title).text = result?.title ?: ""
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = result?.description ?: ""
        requireView().findViewById<TextView>(R.id.tv_donate_points).text = result?.remaining_balance_formatted ?: ""
        requireView().findViewById<TextView>(R.id.tv_done).text = result?.button_title ?: getString(R.string.done)
        requireView().findViewById<TextView>(R.id.tv_done).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val flow = updateViewModel
        dismiss()
        flow.finish()
    }
}

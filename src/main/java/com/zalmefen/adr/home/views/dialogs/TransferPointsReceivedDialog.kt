package com.zalmefen.adr.home.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment

/**
 * Tells the member who sent points ("sender") and how many ("points"), the received-points link's arguments.
 */
class TransferPointsReceivedDialog : BaseBottomSheetFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottom_sheet_dialog_theme)
    }

    override fun getLayoutId(): Int = R.layout.dialog_donate_points_success

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.home_points_received_title)
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = getString(R.string.home_points_received_message,
            arguments?.getString("sender") ?: "", arguments?.getString("points") ?: "")
        requireView().findViewById<TextView>(R.id.tv_donate_points).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_done).text = getString(R.string.done)
        requireView().findViewById<TextView>(R.id.tv_done).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        dismiss()
    }
}

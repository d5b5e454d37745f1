/*
 * Shows a bottom sheet with a success message read from the "message" argument and a single done
 * control. Tapping it calls onDone on the listener field, if one has been assigned, and then
 * dismisses the sheet.
 */
package com.zalmefen.adr.profile.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment

class PromoCodeSuccessDialog : BaseBottomSheetFragment(), View.OnClickListener {

    private var message: String? = null
    /**
     * Public and not saved in any bundle, so it has to be assigned on each instance; when it is
     * null, tapping done only dismisses.
     */
    var listener: PromoCodeSuccessListener? = null

    interface PromoCodeSuccessListener {
        fun onDone()
    }

    companion object Factory {

    }

    override fun getLayoutId() = R.layout.dialog_promo_code_success

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
        arguments?.let {
            message = it["message"] as String?
        }
    }

    override fun initViews() {
        // A missing message argument shows an empty description.
        view!!.findViewById<TextView>(R.id.tvDesc).text = message ?: ""
        view!!.findViewById<ImageView>(R.id.ivDone).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            view!!.findViewById<ImageView>(R.id.ivDone) -> {
                listener?.onDone()
                dismiss()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}

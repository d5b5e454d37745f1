/*
 * Bottom sheet that shows a message passed in its arguments. When its action text is tapped, it
 * closes itself and opens the deeplink argument with openLink.
 */
package com.zalmefen.adr.home.views.adapters

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.other.extensions.openLink

class YasBenefitsSuccessDialog : BaseBottomSheetFragment(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.dialog_yas_benefits_unlocked_success

    private var message: String? = null
    private var deeplink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
        // Both arguments are optional, and a missing key gives null. A value of another type makes
        // the cast throw.
        arguments?.let { bundle ->
            message = bundle.get("message") as String?
            deeplink = bundle.get("deeplink") as String?
        }
    }

    override fun initViews() {
        // A null message is shown as empty text.
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = message ?: ""
        requireView().findViewById<TextView>(R.id.tv_action).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == view?.findViewById<TextView>(R.id.tv_action)) {
            // The sheet is dismissed before the link is opened.
            dismiss()
            openLink(deeplink)
        }
    }
}

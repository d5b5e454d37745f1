/*
 * Shows a success dialog that the user cannot cancel, with icon, title, message and button text
 * taken from SuccessCreateAccountDialogArgs. onCreate copies the arguments into fields, and
 * setupViews binds them to the views and wires the button. The button click either finishes the
 * hosting activity with a result or sends the user home, depending on the request code in the
 * activity's intent.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.other.extensions.finishWithResult
import com.zalmefen.adr.common.other.extensions.goToHomeActivity

class SuccessCreateAccountDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * The resource ids stay 0 until onCreate finds arguments.
     */
    private var iconRes: Int = 0
    private var title: String? = null
    private var messageRes: Int = 0
    private var buttonTextRes: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // fromBundle parses the Bundle again for each field. The subTitle argument becomes the
            // message resource, and action becomes the button text.
            iconRes = SuccessCreateAccountDialogArgs.fromBundle(it).icon
            title = SuccessCreateAccountDialogArgs.fromBundle(it).title
            buttonTextRes = SuccessCreateAccountDialogArgs.fromBundle(it).action
            messageRes = SuccessCreateAccountDialogArgs.fromBundle(it).subTitle
        }
    }

    override fun setupStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style_simple)
    }

    override fun setupViews() {
        // Back presses and outside taps do not close the dialog, so the user leaves through the
        // button.
        requireDialog().setCancelable(false)
        requireDialog().setCanceledOnTouchOutside(false)
        setupDialogWindow()
        (findCachedView(R.id.ivIcon) as ImageView).setImageResource(iconRes)
        (findCachedView(R.id.tvTitle) as TextView).text = title ?: ""
        (findCachedView(R.id.tvSubTitle) as TextView).setText(messageRes)
        (findCachedView(R.id.btnAction) as Button).setText(buttonTextRes)
        (findCachedView(R.id.btnAction) as Button).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view == (findCachedView(R.id.btnAction) as Button)) {
            val mActivity = activity
            // A positive "arg_request_code" means the caller expects a result; for example, 5
            // leads to finishWithResult. A value of 0 or a missing extra calls goToHomeActivity,
            // and nothing happens when there is no activity.
            val requestCode = mActivity?.intent?.getIntExtra("arg_request_code", 0) ?: 0
            if (requestCode > 0) {
                mActivity?.finishWithResult()
            } else {
                mActivity?.goToHomeActivity()
            }
        }
    }

    private var viewsCache: HashMap<Int, View?>? = null

    override fun findCachedView(id: Int): View? {
        if (viewsCache == null) {
            viewsCache = HashMap()
        }

        var cachedView: View? = viewsCache!![id]

        // A null lookup is stored but treated as a miss, and nothing is cached while the fragment
        // has no view.
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewsCache!![id] = cachedView
        }

        return cachedView
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_success_create_account
    }

    override fun clearViewCache() {
        viewsCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

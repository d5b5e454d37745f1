/*
 * Shows a bottom sheet that asks the user to confirm a deletion. Its texts come from a
 * UserAccountInfo, and the result is reported through ConfirmationListener. The Factory's
 * newInstance keeps the data and the listener in plain fields, not in the arguments bundle, so
 * they last only as long as this instance. initViews fills the texts and routes taps on close,
 * done and cancel to onClick.
 */
package com.zalmefen.adr.profile.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.profile.models.UserAccountInfo

class DeleteConfirmationDialog : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Set only by setDialogData; when null, initViews leaves the layout's own texts in the four
     * views.
     */
    private var dialogData : UserAccountInfo? = null
    private var listener: ConfirmationListener? = null
    interface ConfirmationListener {
        fun onConfirm()
    }

    companion object Factory {
        /**
         * Both fields are set before the fragment is shown, which initViews relies on: without a
         * listener the sheet dismisses itself.
         */
        fun newInstance(info: UserAccountInfo, listener: ConfirmationListener): DeleteConfirmationDialog {
            val dialog = DeleteConfirmationDialog()
            dialog.setDialogData(info)
            dialog.setListener(listener)
            return dialog
        }
    }

    override fun getLayoutId() = R.layout.dialog_delete_confirmation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate because DialogFragment applies its style when it later builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
    }

    override fun initViews() {
        // Recreated by the system: the caller's listener is gone, so the sheet closes.
        listener ?: return dismiss()
        if (dialogData != null) {
            view!!.findViewById<TextView>(R.id.tv_title).text = dialogData!!.alert_dialogue?.title
            view!!.findViewById<TextView>(R.id.tv_subtitle).text = dialogData!!.alert_dialogue?.message
            view!!.findViewById<TextView>(R.id.tv_done).text = dialogData!!.alert_dialogue?.delete_button_title
            view!!.findViewById<TextView>(R.id.tv_cancel).text = dialogData!!.alert_dialogue?.cancel_button_title
        }

        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_done).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setListener(listener: ConfirmationListener) {
        this.listener = listener
    }

    /**
     * Each branch compares the tapped view with a fresh findViewById lookup; only the done view
     * calls onConfirm, and every matched tap dismisses the sheet.
     */
    override fun onClick(v: View?) {
        when(v) {
            view!!.findViewById<ImageView>(R.id.ivClose) -> {
                dismiss()
            }
            view!!.findViewById<TextView>(R.id.tv_done) -> {
                listener?.onConfirm()
                dismiss()
            }
            view!!.findViewById<TextView>(R.id.tv_cancel) -> {
                dismiss()
            }
        }
    }

    fun setDialogData(userAccountInfo: UserAccountInfo) {
        this.dialogData = userAccountInfo

    }
}

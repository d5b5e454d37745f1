/*
 * Shows a blocking message with a Continue button. onCreate reads the text from the arguments
 * under savingKey, onShown binds it, and only Continue closes the dialog.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.offers241.R2

internal class SavingDialog2 : BaseDialogFragment(), View.OnClickListener {

    private var message: String? = null

    companion object {
        /**
         * Key under which callers put the message text.
         */
        val savingKey: String = "saving"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the message stays null and the text view shows nothing.
        val args: Bundle = arguments ?: return
        message = args[savingKey] as String?
    }

    override fun getLayoutId(): Int {
        return R2.layout.dialog_saving
    }

    override fun onShown() {
        initDialog()
        // Back presses and outside taps do not close it, so Continue is the only way out.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val tv_saving_textview = requireView().findViewById<TextView>(R2.id.tvSaving)
        tv_saving_textview.text = message
        val continue_button = requireView().findViewById<Button>(R2.id.btnContinue)
        continue_button.setOnClickListener(this)

    }

    override fun initObservers() {}

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<Button>(R2.id.btnContinue)) {
            this.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

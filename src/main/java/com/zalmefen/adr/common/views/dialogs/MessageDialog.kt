/*
 * Shows a plain Dialog with a fixed checked icon, an optional title line and an OK button, all
 * built in init from the constructor arguments. It cannot be cancelled by back or by a touch
 * outside, so OK is the only way it closes.
 */
package com.zalmefen.adr.common.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.adr.R

class MessageDialog(
    activityContext: Context,
    txtMsgTitle: String,
    private val listener: MessageDialogListener
) : Dialog(activityContext, R.style.dialogTheme), View.OnClickListener {

    init {
        setContentView(R.layout.dialogMessage)
        findViewById<Button>(R.id.btnOk).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_checked)
        val title = txtMsgTitle
        // An empty title hides the title line instead of showing a blank one; the body line is
        // always hidden.
        if (title.isEmpty()) {
            findViewById<TextView>(R.id.tvMsg).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMsg).text = title
        }
        findViewById<TextView>(R.id.tvMsgBody).visibility = View.GONE
        findViewById<Button>(R.id.btnOk).setText(R.string.ok)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onClick(view: View?) {
        when (view) {
            findViewById<Button>(R.id.btnOk) -> dismiss()
        }
    }

    interface MessageDialogListener
}

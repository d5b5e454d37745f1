/*
 * Shows a one-button message dialog set up through an arguments Bundle that the two newInstance
 * factories fill. onCreate copies the Bundle into fields, setupViews binds those fields to views
 * fetched through findCachedView, and onClick passes the button press to the optional
 * ActionListener before the dialog may close. The listener lives only in a field, never in the
 * Bundle, so it must be passed to the full factory.
 */
package com.zalmefen.adr.common.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment

class CommonMessageDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {
        var TAG = "CommonMessageDialog"
        var keyMessage = "message"
        var keyTitle = "title"
        var keyAction = "action"
        var keyDismiss = "dimiss"

        /**
         * Message-only form: no title, action or dismiss flag is stored, so onCreate falls back to
         * dismissOnAction true and setupViews keeps the layout's own button text. Without
         * keyAction, the missing listener does not trigger the early dismiss in setupViews.
         */
        fun newInstance(message: String): CommonMessageDialog {
            val dialog = CommonMessageDialog()
            val bundle = Bundle()
            bundle.putString(keyMessage, message)
            dialog.arguments = bundle
            return dialog
        }
        /**
         * Full form; the listener is set on the instance rather than put in the Bundle.
         */
        fun newInstance(title: String, message: String, action: String, dimissOnAction: Boolean, listener: ActionListener?): CommonMessageDialog {
            val dialog = CommonMessageDialog()
            val bundle = Bundle()
            bundle.putString(keyTitle, title)
            bundle.putString(keyMessage, message)
            bundle.putString(keyAction, action)
            bundle.putBoolean(keyDismiss, dimissOnAction)
            dialog.arguments = bundle
            dialog.listener = listener
            return dialog
        }
    }


    private var listener: ActionListener? = null
    private var message: String? = null
    private var title: String? = null
    private var action: String? = null
    private var dismissOnAction = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys give null fields, and a missing dismiss flag keeps the default true, so a
        // dialog from newInstance(message) closes when its button is pressed.
        arguments?.let {
            message = it.get(keyMessage) as String?
            title = it.get(keyTitle) as String?
            action = it.get(keyAction) as String?
            val mDismiss = it.get(keyDismiss) as Boolean?
            dismissOnAction = mDismiss ?: true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialogCommonMessage
    }

    override fun initStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialogTheme)
    }

    override fun setupViews() {
        // Recreated by the system: the listener the full form was given is gone, so the dialog closes.
        if (listener == null && arguments?.containsKey(keyAction) == true) return dismiss()
        initViews()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val tvMessage = findCachedView(R.id.message) as TextView
        tvMessage.text = message ?: ""
        // A null or empty title hides the title view instead of showing a blank line.
        if (title.isNullOrEmpty().not()){
            (findCachedView(R.id.title) as TextView).text = title
            (findCachedView(R.id.title) as TextView).visibility = View.VISIBLE
        }else{
            (findCachedView(R.id.title) as TextView).visibility = View.GONE
        }
        if (action.isNullOrEmpty().not()){
            (findCachedView(R.id.btnAction) as Button).text = action
        }
        (findCachedView(R.id.btnAction) as Button).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Matches the clicked view against the cached button; the listener runs before
            // dismiss, and with dismissOnAction false the dialog stays open after the callback.
            findCachedView(R.id.btnAction) as Button? -> {
                listener?.let {
                    it.onAction()
                }
                if (dismissOnAction){
                    dismiss()
                }
            }
        }
    }

    interface ActionListener {
        fun onAction()
    }



    private var viewCache: HashMap<Int, View?>? = null

    // Looks views up once and keeps them until the view is destroyed
    override fun findCachedView(id: Int): View? {
        // The map is created on first use; an id whose lookup found nothing is looked up again on
        // every call, and null is returned without caching while no root view exists.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view

    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}

/*
 * Shows a two-button confirmation dialog whose texts come from an arguments Bundle read in
 * onCreate and whose callbacks go to a YesNoListener set through setListener. The caller must fill
 * the arguments and call setListener before the views are set up. Views are fetched through
 * findCachedView, which onDestroyView resets.
 */
package com.zalmefen.adr.common.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment

class CommonYesNoDialog: BaseDialogFragment(), View.OnClickListener {

    companion object {
        private var TAG = "CommonYesNoDialog"
        var keyMessage = "message"
        var keyTitle = "title"
        var keyActionYes = "action_yes"
        var keyActionNo = "action_no"
        var keyDismiss = "dimiss"
        /**
         * Keeps the listener only in memory, so it is not restored when the system recreates the
         * fragment.
         */
        fun setListener(dialog: CommonYesNoDialog, listener: YesNoListener){
            dialog.listener = listener
        }

    }

    interface YesNoListener {
        fun onYes()
        fun onNo()
    }

    private var listener: YesNoListener? = null
    private var message: String? = null
    private var title: String? = null
    private var actionYes: String? = null
    private var actionNo: String? = null
    private var dismissOnAction = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Absent keys leave the fields null and dismissOnAction true.
        arguments?.let {
            message = it.get(keyMessage) as String?
            title = it.get(keyTitle) as String?
            actionNo = it.get(keyActionNo) as String?
            actionYes = it.get(keyActionYes) as String?
            val mDismiss = it.get(keyDismiss) as Boolean?
            dismissOnAction = mDismiss ?: true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialogCommonYesNo
    }

    override fun initStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialogTheme)
    }

    override fun setupViews() {
        // Recreated by the system: the caller's listener is gone, so the dialog closes.
        listener ?: return dismiss()
        initViews()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        (findCachedView(R.id.message) as TextView).text = message?: ""
        if (title.isNullOrEmpty().not()){
            (findCachedView(R.id.title) as TextView).text = title
            (findCachedView(R.id.title) as TextView).visibility = View.VISIBLE
        }else{
            (findCachedView(R.id.title) as TextView).visibility = View.GONE
        }
        // A null or empty label leaves the layout's own button text.
        if (actionNo.isNullOrEmpty().not()){
            (findCachedView(R.id.btnActionNo) as Button).text = actionNo
        }
        if (actionYes.isNullOrEmpty().not()){
            (findCachedView(R.id.btnActionYes) as Button).text = actionYes
        }
        (findCachedView(R.id.btnActionYes) as Button).setOnClickListener(this)
        (findCachedView(R.id.btnActionNo) as Button).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Yes follows dismissOnAction, while No always dismisses after onNo whatever the flag
            // holds; with the flag false, Yes leaves the dialog open and No closes it.
            findCachedView(R.id.btnActionYes) as Button? -> {
                listener?.onYes()
                if (dismissOnAction)
                    dismiss()
            }
            findCachedView(R.id.btnActionNo) as Button? -> {
                listener?.onNo()
                dismiss()
            }
        }
    }



    private var viewCache: HashMap<Int, View?>? = null

    // Looks views up once and keeps them until the view is destroyed
    override fun findCachedView(id: Int): View? {
        // Each id is looked up once per view lifetime; a lookup that found nothing is not kept as
        // a hit, and before a root view exists the method returns null without caching.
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

    /**
     * Clearing after super.onDestroyView drops references to the old hierarchy, so a recreated
     * view is looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}

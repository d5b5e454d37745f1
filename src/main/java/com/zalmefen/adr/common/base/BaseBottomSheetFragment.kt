/*
 * Base class for bottom-sheet dialogs: it inflates the layout the subclass names, creates one
 * progress dialog, and then hands off to initViews. A subclass passes its BaseViewModel to
 * observe. Loading events then show or hide the progress dialog, and message events open a message
 * dialog, or a toast when there is no activity. The progress dialog is first set in onCreateView,
 * so toggleDialog only works after that. It is dismissed in onDestroyView.
 */
package com.zalmefen.adr.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.common.views.dialogs.ContentDialog

/**
 * Generic class for Fragment Creation
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * To hold Progress dialog instance
     */
    private lateinit var dialog: ContentDialog

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls go to AppEnvironment.bus, which must already hold a provider, or the lateinit
        // read throws.
        AppEnvironment.initialize(requireContext().applicationContext)
        AppEnvironment.initialize(requireActivity())
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun observe(viewModel: BaseViewModel) {
        // Because of viewLifecycleOwner, call this only once the view exists. Each Event yields
        // its content once, so a value redelivered to a new observer is skipped, not shown again.
        viewModel.loadingEvent.observe(viewLifecycleOwner, Observer {
            val loading: Boolean = it.getContentIfNotHandled() ?: return@Observer
            toggleDialog(loading)
        })
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
            val message: String = it.getContentIfNotHandled() ?: return@Observer
            showMessage(message)
        })
    }

    protected fun showMessage(msg: String) {
        // An empty message shows nothing at all.
        if (msg.isEmpty()) {
            return
        }
        val activity = activity
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager != null) {
                val fragment = CommonMessageDialog.newInstance(msg)
                fragment.show(fragmentManager, CommonMessageDialog.TAG)
                return
            }
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    protected fun toggleDialog(toShow: Boolean) {
        // This acts only when the requested state differs from the current one, so repeated true
        // events do not call show twice.
        if (toShow && !dialog.isShowing) dialog.show()
        else if (!toShow && dialog.isShowing) dialog.dismiss()
    }

    /**
     * Abstract method to return Current Layout to be used to inflate
     * @return layoutId
     */
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    protected open fun onShown() {

    }

    protected open fun onHidden() {

    }

    /** Opens the sheet fully, so none of its views stay below the fold. */
    protected fun initBaseViews() {
        (getDialog() as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The guard keeps the same dialog when the view is recreated.
        if (!::dialog.isInitialized) {
            dialog = ContentDialog(context!!)
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This repeats the onCreateView guard for subclasses that override onCreateView without
        // calling super, so the dialog exists before initViews runs.
        if (!::dialog.isInitialized) {
            dialog = ContentDialog(context!!)
        }
        initViews()
    }

    override fun onDestroyView() {
        // Dismiss before teardown so a visible progress dialog does not outlive the view.
        if (::dialog.isInitialized && dialog.isShowing) dialog.dismiss()
        super.onDestroyView()
    }

    /**
     * To return string tag for the given fragment
     */
    protected fun getFragmentName() = this.javaClass.simpleName
}

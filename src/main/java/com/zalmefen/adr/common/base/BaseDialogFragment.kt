package com.zalmefen.adr.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.zalmefen.adr.common.views.dialogs.ContentDialog

/**
 * Generic class for Dialog Fragment Creation.
 * Joins the subclasses' three shapes by hooks with defaults, each alias leading to one implementation:
 * the layout is getLayoutId() -> getLayoutResId() -> getLayoutRes(); onCreate runs the style chain
 * setupStyle() -> initStyle() -> setDialogStyle() -> applyStyle(); onViewCreated runs
 * initViewModels() -> setupViews() -> initViews() and the other content hooks, so a subclass overrides
 * whichever name it uses.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * To hold Progress dialog instance
     */
    private var contentDialog: ContentDialog? = null

    /**
     * Layout inflated by onCreateView
     */
    open fun getLayoutId(): Int = getLayoutResId()
    open fun getLayoutResId(): Int = getLayoutRes()
    open fun getLayoutRes(): Int = 0

    /**
     * Style hooks, run from onCreate
     */
    open fun setupStyle() = initStyle()
    open fun initStyle() = setDialogStyle()
    open fun setDialogStyle() = applyStyle()
    open fun applyStyle() {}

    /**
     * Content hooks, run from onViewCreated
     */
    open fun initViewModels() = setupViews()
    open fun setupViews() = initViews()
    open fun initViews() {}
    open fun setupTitle() {}
    open fun setupViewsAndObservers() {}
    open fun setupViewsAndData() {}
    open fun initializedDialogContent() {}
    open fun initObservers() {}
    open fun observeProfileUpdate() {}
    open fun releaseWebView() {}

    /**
     * Run from onStart, once the dialog is showing
     */
    open fun onShown() {}

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    fun getScreenName(): String = this.javaClass.simpleName
    fun getScreenTag(): String = getScreenName()
    fun getScreenClassName(): String = getScreenName()

    /**
     * Lays the dialog window out across the screen width
     */
    fun setupDialogWindow() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun initDialog() = setupDialogWindow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (contentDialog == null) contentDialog = ContentDialog(requireContext())
        setupTitle()
        initViewModels()
        setupViewsAndObservers()
        setupViewsAndData()
        initializedDialogContent()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        onShown()
    }

    override fun onDestroyView() {
        contentDialog?.dismiss()
        contentDialog = null
        super.onDestroyView()
    }

    fun getContentDialog(): ContentDialog? = contentDialog

    /**
     * Shows the view model's loader and messages on this dialog; call once the view exists
     */
    fun observe(viewModel: BaseViewModel) {
        viewModel.loadingEvent.observe(viewLifecycleOwner, Observer {
            val loading: Boolean = it.getContentIfNotHandled() ?: return@Observer
            showLoading(loading)
        })
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
            val message: String = it.getContentIfNotHandled() ?: return@Observer
            showErrorMessage(message)
        })
    }

    fun bindViewModel(viewModel: BaseViewModel) = observe(viewModel)

    fun showLoading(toShow: Boolean) {
        val dialog = contentDialog ?: return
        if (toShow && !dialog.isShowing) dialog.show()
        else if (!toShow && dialog.isShowing) dialog.dismiss()
    }

    fun showErrorMessage(msg: String) {
        if (msg.isEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    fun closeDialog() = dismissDialog()
}

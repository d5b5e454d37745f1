package com.zalmefen.adr.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.common.views.dialogs.ContentDialog

/**
 * Generic class for Fragment Creation.
 * Subclasses name one member in several ways (observe/bindViewModel/..., showLoading/setLoading/...,
 * getLayoutId/getLayoutResId/getContentLayoutId, the colour hooks); each alias leads to one implementation.
 */
abstract class BaseFragment : Fragment() {

    /**
     * To hold Progress dialog instance
     */
    private var dialog: ContentDialog? = null

    /**
     * Simple class name, used as tag, log tag and analytics screen class
     */
    val fragmentName: String get() = this.javaClass.simpleName
    val logTag: String get() = fragmentName
    val TAG: String get() = fragmentName
    val screenTag: String get() = fragmentName
    val screenSource: String get() = fragmentName
    fun screenName(): String = fragmentName
    fun getScreenClass(): String = fragmentName
    fun getAnalyticsContext(): String = fragmentName
    fun getTrackingSource(): String = fragmentName

    /**
     * Layout inflated by onCreateView; 0 leaves the view to the subclass
     */
    open fun getLayoutId(): Int = getLayoutResId()
    open fun getLayoutResId(): Int = getContentLayoutId()
    open fun getContentLayoutId(): Int = getDefaultLayoutId()
    fun getDefaultLayoutId(): Int = 0
    fun getDefaultLayoutResId(): Int = getDefaultLayoutId()
    fun getLayoutResource(): Int = getDefaultLayoutId()

    /**
     * Colour resources of the screen; 0 keeps the current ones
     */
    open fun getThemeColor(): Int = getThemeColorRes()
    open fun getThemeColorRes(): Int = 0
    open fun getStatusBarColor(): Int = getStatusBarColorRes()
    open fun getStatusBarColorRes(): Int = statusBarColorRes()
    open fun statusBarColorRes(): Int = getThemeColor()
    fun getDefaultStatusBarColor(): Int = 0
    fun defaultStatusBarColorRes(): Int = getDefaultStatusBarColor()
    open fun getBackgroundColorRes(): Int = getBackgroundColor()
    open fun getBackgroundColor(): Int = 0
    open fun headerColorRes(): Int = 0
    open fun getStatusBarMode(): Int = getDefaultStatusBarMode()
    fun getDefaultStatusBarMode(): Int = 0
    open fun getTitleResId(): Int = getDefaultTitleResId()
    fun getDefaultTitleResId(): Int = 0
    open fun getScreenStyle(): Int = getDialogStyle()
    open fun getDialogStyle(): Int = getThemeStyle()
    fun getThemeStyle(): Int = getDefaultScreenStyle()
    fun getDefaultScreenStyle(): Int = 0

    /**
     * Hooks the subclasses call from their own lifecycle
     */
    open fun setupViews() {}
    open fun setupView() = setupViews()
    open fun initViews() {}
    open fun bindViews() {}
    open fun setupClickListeners() {}
    open fun setupRecyclerView() {}
    open fun observeViewModel() {}
    open fun observeViewModels() = observeViewModel()
    open fun observeLogin() = observeViewModel()
    open fun observeAuthState() = observeViewModel()
    open fun observeProfileUpdates() = observeViewModel()
    open fun observeTiers() = observeViewModel()
    open fun setupObservers() {}
    open fun observeData() {}
    open fun bindTransactionData() {}
    open fun loadConfig() {}
    open fun loadContent() {}
    open fun handleDeeplink() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog == null) dialog = ContentDialog(requireContext())
        val statusBarColor = getStatusBarColor()
        if (statusBarColor != 0) {
            activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), statusBarColor)
        }
        val backgroundColor = getBackgroundColorRes()
        if (backgroundColor != 0) view.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor))
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    /**
     * Shows the view model's loader and messages on this fragment; call once the view exists
     */
    open fun observeViewModel(viewModel: BaseViewModel) {
        viewModel.loadingEvent.observe(viewLifecycleOwner, Observer {
            val loading: Boolean = it.getContentIfNotHandled() ?: return@Observer
            toggleLoading(loading)
        })
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer {
            val message: String = it.getContentIfNotHandled() ?: return@Observer
            showMessage(message)
        })
    }

    fun observe(viewModel: BaseViewModel) = observeViewModel(viewModel)
    fun bindViewModel(viewModel: BaseViewModel) = observeViewModel(viewModel)
    fun setViewModel(viewModel: BaseViewModel) = observeViewModel(viewModel)
    fun attachViewModel(viewModel: BaseViewModel) = observeViewModel(viewModel)
    fun registerViewModel(viewModel: BaseViewModel) = observeViewModel(viewModel)
    fun observeBaseViewModel(viewModel: BaseViewModel) = observeViewModel(viewModel)
    fun observeLoading(viewModel: BaseViewModel) = observeViewModel(viewModel)

    /**
     * Show or hide the loader
     */
    fun toggleLoading(toShow: Boolean) {
        val dialog = dialog ?: return
        if (toShow && !dialog.isShowing) dialog.show()
        else if (!toShow && dialog.isShowing) dialog.dismiss()
    }

    fun showLoader(toShow: Boolean) = toggleLoading(toShow)
    fun showLoading(toShow: Boolean) = toggleLoading(toShow)
    fun setLoading(toShow: Boolean) = toggleLoading(toShow)
    fun showProgress(toShow: Boolean) = toggleLoading(toShow)

    fun showMessage(msg: String) {
        if (msg.isEmpty()) {
            return
        }
        val activity = activity
        if (activity != null) {
            CommonMessageDialog.newInstance(msg).show(activity.supportFragmentManager, CommonMessageDialog.TAG)
            return
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Back to the previous destination
     */
    open fun navigateBack() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    fun goBack() = navigateBack()
    fun onBackClicked() = navigateBack()
    fun closeDialog() = navigateBack()
}

package com.zalmefen.adr.common.base

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.zalmefen.adr.common.views.dialogs.CommonMessageDialog
import com.zalmefen.adr.common.views.dialogs.ContentDialog

/**
 * Generic class for Activity Creation
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * To hold Progress dialog instance
     */
    private val dialog: ContentDialog by lazy { ContentDialog(this) }

    /**
     * Shows the view model's loader and messages on this activity
     */
    protected fun observeBaseViewModel(viewModel: BaseViewModel) {
        viewModel.loadingEvent.observe(this, Observer {
            val loading: Boolean = it.getContentIfNotHandled() ?: return@Observer
            if (loading && !dialog.isShowing) dialog.show()
            else if (!loading && dialog.isShowing) dialog.dismiss()
        })
        viewModel.messageEvent.observe(this, Observer {
            val message: String = it.getContentIfNotHandled() ?: return@Observer
            if (message.isEmpty()) return@Observer
            CommonMessageDialog.newInstance(message).show(supportFragmentManager, CommonMessageDialog.TAG)
        })
    }

    /** Each activity runs in the app's language (the environment's locale-wrapped context). */
    override fun attachBaseContext(newBase: android.content.Context?) {
        super.attachBaseContext(com.zalmefen.adr.common.AppEnvironment.wrapContext(newBase))
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

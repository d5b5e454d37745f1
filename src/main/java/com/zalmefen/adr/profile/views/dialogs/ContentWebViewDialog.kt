/*
 * Shows a web page inside a dialog fragment, under a title and one of two headers. onCreate reads
 * the title, URL and isDialog flag from the arguments. setupViews fills the title, picks the
 * header, attaches the clients and settings, and loads the URL with a spinner showing.
 * PageWebViewClient hides that spinner when a page finishes or fails, and hands non-web links to
 * other apps. The pause and resume hooks are passed on to the WebView, and releaseWebView blanks
 * the page before the base class release runs.
 */
package com.zalmefen.adr.profile.views.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.base.BaseDialogFragment

/**
 * Opens CONTENT VIEW dialog.
 */
// Headers and isDialog checks
class ContentWebViewDialog : BaseDialogFragment(), View.OnClickListener {
    /** Declares all variables that used here */
    private var title: String? = null
    /**
     * Passed to WebView.loadUrl unchanged; when it is null, nothing is loaded.
     */
    private var contentUrl: String? = null
    /**
     * Stays false unless the arguments contain "isDialog"; false shows headerDialog and true shows
     * headerProfile.
     */
    private var isDialog: Boolean = false

    private class ConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            // Returning true marks every console message as handled, so the WebView does not log
            // it itself.
            return true
        }
    }

    private class PageWebViewClient(private val dialog: ContentWebViewDialog) :
        WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView,
                                              url: String): Boolean {
            // For http and https links the default WebViewClient answer is false, so the WebView
            // loads the page in place.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return super.shouldOverrideUrlLoading(view,
                        url)
            }
            // Otherwise allow the OS to handle it
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // Other schemes, such as mailto: or tel:, are offered to another app through
                // ACTION_VIEW; when no app can take the link, the exception is only printed.
                dialog.context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            // Returning true stops the WebView from loading the link itself, even when no app
            // opened it.
            return true
        }

        /**
         * Hides the spinner that loadContent showed before the load began.
         */
        override fun onPageFinished(view: WebView, url: String) {
            val pbLoading =
                    dialog.getView()?.findViewById<AppCompatImageView>(R.id.pbLoading)
            pbLoading?.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView,
                                     request: WebResourceRequest,
                                     error: WebResourceError) {
            // A failed request also hides the spinner, so an error does not leave it showing.
            super.onReceivedError(view, request, error)
            val pbLoading =
                    dialog.getView()?.findViewById<AppCompatImageView>(R.id.pbLoading)
            pbLoading?.visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            title = args["title"] as String?
            contentUrl = args["contentUrl"] as String?
            if (args.containsKey("isDialog")) {
                isDialog = args["isDialog"] as Boolean
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.webview_poup_common
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialog_style_simple)
    }

    override fun setupViews() {
        title?.let {
            requireView().findViewById<TextView>(R.id.tvTitle).text = it
        }
        contentUrl?.let {
            loadContent(it)
        }
        // For example, arguments without "isDialog" keep the flag false, so headerDialog is shown
        // and headerProfile is hidden.
        if (!isDialog) {
            requireView().findViewById<View>(R.id.headerDialog).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.headerProfile).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.headerDialog).visibility = View.GONE
            requireView().findViewById<View>(R.id.headerProfile).visibility = View.VISIBLE
        }

        // Glide loads the spinner drawable into pbLoading, which loadContent and PageWebViewClient
        // then show and hide.
        Glide.with(requireContext())
            .load(R.drawable.blue_progress_spinner)
            .into(requireView().findViewById<AppCompatImageView>(R.id.pbLoading))

        (getView()?.findViewById<ImageView>(R.id.ivClose) as ImageView).setOnClickListener(this)

        requireView().findViewById<View>(R.id.dismissView).setOnClickListener(this)

        val webView = getView()?.findViewById<View>(R.id.webviewFragment) as WebView
        val webSettings: WebSettings = webView.settings
        webView.webChromeClient = ConsoleChromeClient()
        // JavaScript, geolocation and DOM storage are switched on before the load below.
        webSettings.javaScriptEnabled = true
        webSettings.setGeolocationEnabled(true)
        // enable storage
        webSettings.domStorageEnabled = true

        webView.webViewClient = PageWebViewClient(this)

        // This load runs after PageWebViewClient and the settings are attached, so link handling
        // and spinner hiding apply to it.
        contentUrl?.let {
            loadContent(it)
        }
    }

    /**
     * Shows the spinner first; PageWebViewClient hides it again in onPageFinished or
     * onReceivedError.
     */
    private fun loadContent(fileName: String) {
        val pbLoading =
                requireView().findViewById<AppCompatImageView>(R.id.pbLoading)
        pbLoading.visibility = View.VISIBLE

        requireView().findViewById<WebView>(R.id.webviewFragment)
                .loadUrl(fileName)
    }

    override fun releaseWebView() {
        // Below API 18 the page is cleared with clearView; on later versions it is replaced with
        // about:blank. The base release then runs after either branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            requireView().findViewById<WebView>(R.id.webviewFragment)
                    .clearView()
        } else {
            requireView().findViewById<WebView>(R.id.webviewFragment)
                    .loadUrl("about:blank")
        }
        super.releaseWebView()
    }

    override fun onClick(clickedView: View) {
        // Each branch compares the clicked view with a freshly looked-up view; both the close icon
        // and the dismiss area close the dialog, and any other view is ignored.
        when (clickedView) {
            getView()?.findViewById<ImageView>(R.id.ivClose) -> dismissDialog()
            getView()?.findViewById<View>(R.id.dismissView) -> dismissDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        val webView = getView()?.findViewById<WebView>(R.id.webviewFragment)
        // Resumes the WebView work that onPause paused.
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        val webView = getView()?.findViewById<WebView>(R.id.webviewFragment)
        webView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a web page inside a dialog for linking a card. The URL passed under "cardurl" is loaded
 * with a POST that carries the stored JWT and the system language. onCreate reads the URL and logs
 * an analytics event. setupViews configures the WebView with JavaScript, DOM storage, geolocation
 * and cookies, then posts the URL. The WebViewClient hides the spinner when a page finishes or
 * fails, closes the dialog on closeview=true, and hands non-web schemes to another activity.
 */
package com.zalmefen.adr.common.view.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.offers241.utils.EventKeys

class LinkCardDialog : BaseDialogFragment() {

    private var cardUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the value under "cardurl" is not a String, the cast throws. If the key is
            // missing, cardUrl stays null and setupViews loads nothing.
            cardUrl = it["cardurl"] as String?
        }

        AnalyticsEvents.logCardsLinked(EventKeys.linkCardEventName(), EventKeys.linkCardEventCategory(), getScreenName())
    }

    override fun setupStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style_simple)
    }

    override fun setupViews() {
        cardUrl?.let { loadPostUrl(it) }
        Glide.with(context!!).load(R.drawable.blue_progress_spinner)
            .into(findCachedView(R.id.ivProgress) as AppCompatImageView)
        val webView = findCachedView(R.id.webviewFragment) as WebView
        val webSettings = webView.settings

        webView.webChromeClient = ConsoleSuppressingChromeClient()
        webSettings.javaScriptEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.domStorageEnabled = true

        // Cookies are accepted process-wide through the shared CookieManager. Third-party cookies
        // are accepted for this WebView only.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.webViewClient = LinkCardWebViewClient()

        cardUrl?.let { loadPostUrl(it) }
    }

    inner class LinkCardWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            if (url.startsWith("http:") || url.startsWith("https:")) {
                // getQueryParameter throws for a non-hierarchical URI such as "https:x". That
                // error is only printed, and the URL is still passed on to the default handling.
                try {
                    val uri = Uri.parse(url)
                    val param = uri.getQueryParameter("closeview")
                    if (param != null) {
                        if (param.equals("true", ignoreCase = true)) {
                            dismiss()
                        }
                    }
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }

                return super.shouldOverrideUrlLoading(view, url)
            } else {
                // Any other scheme, such as tel: or mailto:, goes to an activity that handles
                // ACTION_VIEW. Returning true keeps the WebView from loading it, even when no
                // handler exists and the error is only printed.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    context?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

                return true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            (findCachedView(R.id.ivProgress) as AppCompatImageView?)?.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            (findCachedView(R.id.ivProgress) as AppCompatImageView?)?.visibility = View.GONE
        }
    }

    /**
     * Shows the spinner and posts the body access_token=<token>&locale=<language>, encoded by
     * toByteArray as UTF-8. Nothing is posted while the fragment has no view.
     */
    private fun loadPostUrl(fileName: String) {
        (findCachedView(R.id.ivProgress) as AppCompatImageView?)?.visibility = View.VISIBLE
        val postData: String =
            "access_token=" + BlueSharedStorage.getJwtToken() + "&locale=" + BlueSharedStorage.systemLanguage
        //Submit post data and token in utf format to webview for post authentication
        (findCachedView(R.id.webviewFragment) as WebView?)?.postUrl(fileName, postData.toByteArray())
    }

    /**
     * Consumes every console message of the page, so none of them is passed on.
     */
    class ConsoleSuppressingChromeClient : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage) = true
    }

    override fun dismiss() {

        // Before API 18 the page is cleared with clearView; later versions load about:blank
        // instead. Either way, the page is emptied before the dialog closes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            (findCachedView(R.id.webviewFragment) as WebView?)?.clearView()
        } else {
            (findCachedView(R.id.webviewFragment) as WebView?)?.loadUrl("about:blank")
        }
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are forwarded so the WebView starts and stops its work together with
        // the fragment.
        if (findCachedView(R.id.webviewFragment) != null) {
            (findCachedView(R.id.webviewFragment) as WebView?)?.onResume()
        }
    }
 override fun onPause() {
        super.onPause()
        (findCachedView(R.id.webviewFragment) as WebView?)?.onPause()
    }
    private var viewsCache: HashMap<Int, View?>? = null
override fun findCachedView(id: Int): View? {
        if (viewsCache == null) {
            viewsCache = HashMap()
        }

        var cachedView: View? = viewsCache!![id]

        if (cachedView == null) {
            // A null lookup is stored but treated as a miss. The method returns null while the
            // fragment has no view.
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewsCache!![id] = cachedView
        }

        return cachedView
    }
    override fun getLayoutResId(): Int {
        return R.layout.webview_poup_card
    }override fun clearViewCache() {
        viewsCache?.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

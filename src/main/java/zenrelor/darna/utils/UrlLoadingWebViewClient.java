package zenrelor.darna.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside this WebView instead of handing it to another app.
 */
public final class  UrlLoadingWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

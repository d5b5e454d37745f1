package zenrelor.darna.services;

import android.app.Activity;
import android.os.Bundle;

import zenrelor.darna.utils.UrlLoadingWebViewClient;
import zenrelor.darna.utils.WebViewContainer;

/**
 * Opens a tapped notification's link (its deep link, else its commerce URL) inside the app.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewContainer container = new WebViewContainer(this);
        setContentView(container);
        container.webView.setWebViewClient(new UrlLoadingWebViewClient());
        String url = getIntent().getStringExtra("deepLink");
        if (url == null || url.equals("null"))
            url = getIntent().getStringExtra("commerceUrl");
        if (url != null)
            container.webView.loadUrl(url);
    }
}

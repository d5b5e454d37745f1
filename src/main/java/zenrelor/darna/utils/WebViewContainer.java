package zenrelor.darna.utils;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class WebViewContainer extends RelativeLayout{
	private Context context;
	public WebView webView;
	public WebViewContainer(Context context){
		super(context);

		this.context = context;
		
		webView = new WebView(context);

		webView.setId(256);
		webView.setScrollContainer(false);
		
		LinearLayout.LayoutParams wvlp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
		webView.setLayoutParams( wvlp );


		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		
		addView(webView);

	}
}

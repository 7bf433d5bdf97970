/*
 * Builds a bare page from the launching Intent: the window title comes from the bundle, and a
 * WebView filling the whole content view loads the url.
 */
package com.lorvidor.util;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

// Shows the page that MelonInterface.openUrl hands on: Bundle "data" with "title" and "url".
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launcher must add this bundle, because without it the next line throws
		// NullPointerException.
		Bundle data = getIntent().getBundleExtra("data");
		setTitle(data.getString("title"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(data.getString("url"));
	}
}

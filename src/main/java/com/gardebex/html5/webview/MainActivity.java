/*
 * Hosts one full-screen WebView that loads a fixed page with JavaScript on, the built-in cache off
 * and BBKWebViewCilent attached, so resources go through its file cache.
 */
package com.gardebex.html5.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gardebex.pay.R;

public class MainActivity extends Activity {

	private String loadUrl = "http://203.0.113.10:8080/c_index_3e73321.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView appView = new WebView(this);
		// Skipping the HTTP cache leaves caching to the client's own stored files.
		appView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		appView.getSettings().setJavaScriptEnabled(true);
		appView.setWebViewClient(new BBKWebViewCilent());
		appView.setInitialScale(100);
		this.setContentView(appView);
		appView.loadUrl(loadUrl);



	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


}

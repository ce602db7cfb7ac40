/*
 * Displays a web page whose heading and address both come from intent extras, keeping link
 * navigation inside the embedded WebView.
 */
package com.cysafen.fantasyfootballnews;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the "title" extra and loads the "url" extra; links open in the same view.
 */
public class WebViewActivity extends DashboardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		// Without a WebViewClient, clicked links would be handed to an outside browser; the
		// default client keeps them in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}

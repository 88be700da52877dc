package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Asset and web pages load in the WebView; any other link (mailto:, tel:, market:, ...) goes to the system.
public class PageWebViewClient extends WebViewClient {

	private final Activity activity;

	public PageWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("file:///android_asset/") || url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app on the device opens this link.
		}
		return true;
	}
}

package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.net.URISyntaxException;

// Asset and web pages load in the WebView; any other link (mailto:, tel:, market:, ...) goes to the system.
public class PageWebViewClient extends WebViewClient {

	private final Activity activity;

	public PageWebViewClient(Activity activity) {
		this.activity = activity;
	}

	// Returns true if the URL resolves to a location under the bundled assets.
	static boolean isAssetUrl(String url) {
		try {
			URI uri = new URI(url);
			String path = uri.getPath();
			// Refuses other schemes, file URLs with a host, and opaque URIs, whose path is null.
			if (!"file".equals(uri.getScheme()) || uri.getRawAuthority() != null || path == null) {
				return false;
			}
			String normalized = new URI(null, null, path, null).normalize().getPath();
			return normalized != null && normalized.startsWith("/android_asset/");
		} catch (URISyntaxException e) {
			return false;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load these itself.
		if (url.startsWith("file:///android_asset/") || url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app on the device opens this link.
		}
		// True even when no app opens the link, so the WebView never loads that scheme.
		return true;
	}
}

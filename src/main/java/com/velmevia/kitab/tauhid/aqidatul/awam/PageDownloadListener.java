package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// Hands a download to the system.
public class PageDownloadListener implements DownloadListener {

	private final Activity activity;

	public PageDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			// Only the URL is passed on; user agent, MIME type and length are dropped, and the
			// opening app fetches it.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app on the device opens this download.
		}
	}
}

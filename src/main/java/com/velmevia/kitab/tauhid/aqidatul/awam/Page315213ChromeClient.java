/*
 * Relays WebView progress to its page, setting the page's refreshing flag before calling
 * showProgress or hideProgress.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress on its refresh item.
class Page315213ChromeClient extends WebChromeClient {

	private final Custompage315213 page;

	Page315213ChromeClient(Custompage315213 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Anything under 100 counts as refreshing: 40 gives true, 100 gives false.
		page.refreshing = progress < 100;
		if (page.refreshing) {
			page.showProgress();
		} else {
			page.hideProgress();
		}
	}
}

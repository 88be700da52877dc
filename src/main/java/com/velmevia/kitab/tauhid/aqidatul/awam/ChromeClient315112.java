/*
 * Relays WebView progress to its page, setting the page's loading flag before calling its show or
 * hide method.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress on its refresh item.
class ChromeClient315112 extends WebChromeClient {

	private final Custompage315112 page;

	ChromeClient315112(Custompage315112 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Anything under 100 means loading: 40 gives true, 100 gives false.
		page.loading = progress < 100;
		if (page.loading) {
			page.showRefreshProgress();
		} else {
			page.hideRefreshProgress();
		}
	}
}

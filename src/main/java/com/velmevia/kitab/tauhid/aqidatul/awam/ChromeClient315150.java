/*
 * Relays WebView progress to its page, setting the page's showRefreshProgress flag before calling
 * showProgress or hideProgress.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress on its refresh item.
class ChromeClient315150 extends WebChromeClient {

	private final Custompage315150 page;

	ChromeClient315150(Custompage315150 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Anything under 100 counts as still loading: 40 gives true, 100 gives false.
		page.showRefreshProgress = progress < 100;
		if (page.showRefreshProgress) {
			page.showProgress();
		} else {
			page.hideProgress();
		}
	}
}

/*
 * Relays WebView progress to its page, setting the page's showProgressOnCreate flag before calling
 * showRefreshProgress or hideRefreshProgress, so the flag already holds the new state.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress on its refresh item.
class Custompage315117ChromeClient extends WebChromeClient {

	private final Custompage315117 page;

	Custompage315117ChromeClient(Custompage315117 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Anything under 100 counts as loading: 40 gives true, 100 gives false.
		page.showProgressOnCreate = progress < 100;
		if (page.showProgressOnCreate) {
			page.showRefreshProgress();
		} else {
			page.hideRefreshProgress();
		}
	}
}

/*
 * Relays WebView progress to its page, setting the page's showProgressOnMenu flag before calling
 * showLoadingIndicator or hideLoadingIndicator, so the flag already holds the new state.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress on its refresh item.
class Custompage315136ChromeClient extends WebChromeClient {

	private final Custompage315136 page;

	Custompage315136ChromeClient(Custompage315136 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Anything under 100 counts as loading: 40 gives true, 100 gives false.
		page.showProgressOnMenu = progress < 100;
		if (page.showProgressOnMenu) {
			page.showLoadingIndicator();
		} else {
			page.hideLoadingIndicator();
		}
	}
}

/*
 * Relays WebView progress to its page, setting the page's progressVisible flag before calling
 * showProgress or hideProgress.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress on its refresh item.
class Page315128ChromeClient extends WebChromeClient {

	private final Custompage315128 page;

	Page315128ChromeClient(Custompage315128 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Anything under 100 keeps it visible: 40 gives true, 100 gives false.
		page.progressVisible = progress < 100;
		if (page.progressVisible) {
			page.showProgress();
		} else {
			page.hideProgress();
		}
	}
}

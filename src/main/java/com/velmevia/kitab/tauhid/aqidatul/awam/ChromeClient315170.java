/*
 * Relays WebView progress to its page, setting the page's showProgressOnCreate flag before calling
 * showProgress or hideProgress.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress on its refresh item.
class ChromeClient315170 extends WebChromeClient {

	private final Custompage315170 page;

	ChromeClient315170(Custompage315170 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Anything under 100 counts as still loading: 40 gives true, 100 gives false.
		page.showProgressOnCreate = progress < 100;
		if (page.showProgressOnCreate) {
			page.showProgress();
		} else {
			page.hideProgress();
		}
	}
}

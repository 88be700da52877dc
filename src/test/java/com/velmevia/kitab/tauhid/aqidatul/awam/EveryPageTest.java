/*
 * Runs each of the launcher's 44 pages through the checks that PageJobsTest makes on single pages,
 * reusing its static helpers for starting pages, building menus, following links and pressing
 * back. Each test rebuilds the list of pages by driving the launcher's navigation list, so a page
 * that is missing from that list or sits in the wrong place fails every test. Each loop pass
 * starts its page fresh from its intent, and the only state carried between passes is the dialog
 * shadow, which the second test resets.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import static com.velmevia.kitab.tauhid.aqidatul.awam.PageJobsTest.PAGE_EXTRA;
import static com.velmevia.kitab.tauhid.aqidatul.awam.PageJobsTest.followLink;
import static com.velmevia.kitab.tauhid.aqidatul.awam.PageJobsTest.launch;
import static com.velmevia.kitab.tauhid.aqidatul.awam.PageJobsTest.menu;
import static com.velmevia.kitab.tauhid.aqidatul.awam.PageJobsTest.pressBack;
import static com.velmevia.kitab.tauhid.aqidatul.awam.PageJobsTest.start;
import static com.velmevia.kitab.tauhid.aqidatul.awam.PageJobsTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// The 44 pages are 11 groups of separate code: each page is run through the rules its jobs rest on.
@RunWith(RobolectricTestRunner.class)
public class EveryPageTest {

	// The intents that the launcher's page list starts, one a page, in list order.
	private static List<Intent> pages() throws Exception {
		// The launcher stands for item 0 of the list, and selecting item 0 on it starts nothing,
		// so its own intent is taken as the first entry and the loop starts at 1.
		ActivityController<SherlockActivity> launcher = launch();
		ActionBar bar = launcher.get().getSupportActionBar();
		List<Intent> pages = new ArrayList<Intent>();
		pages.add(launcher.getIntent());
		for (int i = 1; i < bar.getNavigationItemCount(); i++) {
			bar.setSelectedNavigationItem(i);
			// Each selection starts one activity, and getNextStartedActivity takes it off the
			// queue, so intent i is the page at list position i.
			pages.add(shadowOf(launcher.get()).getNextStartedActivity());
		}
		assertEquals(44, pages.size());
		return pages;
	}

	@Test
	public void everyPageLoadsItsContentShowsProgressKeepsItsStateAndListsItself() throws Exception {
		List<Intent> pages = pages();
		for (int i = 0; i < pages.size(); i++) {
			ActivityController<SherlockActivity> controller = start(pages.get(i));
			SherlockActivity page = controller.get();
			// Each page's content lives in an asset folder named after the page's own class, for
			// example Custompage315110/index.html.
			String content = "file:///android_asset/" + page.getClass().getSimpleName() + "/index.html";
			assertEquals(content, webView(page).getUrl());
			ActionBar bar = page.getSupportActionBar();
			// The page at position i must show position i as selected; the class name is the
			// failure message, so a failure names the page.
			assertEquals(page.getClass().getSimpleName(), i, bar.getSelectedNavigationIndex());

			WebView webView = webView(page);
			WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
			MenuItem refresh = menu(page).findItem(R.id.refresh);
			chrome.onProgressChanged(webView, 30);
			assertNotNull(page.getClass().getSimpleName(), refresh.getActionView());
			// A menu built after loading has started must also show progress, so the loading state
			// is held by the page, not by one menu instance.
			MenuItem madeWhileLoading = menu(page).findItem(R.id.refresh);
			assertNotNull(madeWhileLoading.getActionView());
			chrome.onProgressChanged(webView, 100);
			assertNull(madeWhileLoading.getActionView());

			// Wraps round, so the last page (i = 43) selects page 0 rather than an index past the
			// end.
			int other = (i + 1) % pages.size();
			bar.setSelectedNavigationItem(other);
			assertEquals(pages.get(other).getComponent(), shadowOf(page).getNextStartedActivity().getComponent());
			// After returning from the page just opened, the list must point at this page again,
			// not at the one selected above.
			controller.pause().stop().restart().resume();
			assertEquals(i, bar.getSelectedNavigationIndex());

			// After recreation the WebView must come back at the followed link rather than reload
			// index.html.
			followLink(webView, content + "#next");
			controller.recreate();
			assertEquals(content + "#next", webView(controller.get()).getUrl());
		}
	}

	@Test
	public void everyPageHandlesItsMenuBackKeyLinksAndDownloads() throws Exception {
		for (Intent intent : pages()) {
			SherlockActivity page = start(intent).get();
			WebView webView = webView(page);
			assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
			assertEquals(1, shadowOf(webView).getReloadInvocations());
			assertFalse(shadowOf(page).clickMenuItem(android.R.id.home));
			assertNull(ShadowDialog.getLatestDialog());
			assertTrue(shadowOf(page).clickMenuItem(R.id.about));
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
			// Without the reset, the assertNull on the latest dialog would see this page's dialog
			// on the next pass.
			ShadowDialog.reset();

			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:123"));
			assertEquals("tel:123", shadowOf(page).getNextStartedActivity().getDataString());
			// The user agent, disposition and MIME type are empty, so only the URL decides what is
			// started.
			shadowOf(webView).getDownloadListener().onDownloadStart("http://example.org/a.zip", "", "", "", 1);
			assertEquals("http://example.org/a.zip", shadowOf(page).getNextStartedActivity().getDataString());

			followLink(webView, "file:///android_asset/next.html");
			pressBack(page);
			assertEquals(1, shadowOf(webView).getGoBackInvocations());
			assertFalse(page.isFinishing());
			// With the history used up, the second back press leaves the page.
			pressBack(page);
			assertTrue(page.getClass().getSimpleName(), page.isFinishing());
		}
	}

	@Test
	public void everyPageOpensTheSubPageThatTheExtraNamesAndFallsBackWhenItLeavesTheAssets() throws Exception {
		for (Intent intent : pages()) {
			// The extra is a path that is appended after the page's asset folder.
			SherlockActivity page = start(new Intent(intent).putExtra(PAGE_EXTRA, "/part/two.html")).get();
			String folder = "file:///android_asset/" + page.getClass().getSimpleName();
			assertEquals(folder + "/part/two.html", webView(page).getUrl());
			// A path that climbs out of the asset folder with .. is refused, and the page shows
			// its index.html instead.
			page = start(new Intent(intent).putExtra(PAGE_EXTRA, "/../../data/secret.html")).get();
			assertEquals(folder + "/index.html", webView(page).getUrl());
		}
	}
}

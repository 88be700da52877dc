/*
 * Checks, mostly on the launcher page, each thing a user can do: start the app, switch pages from
 * the action bar list, open a sub-page by intent extra, refresh, watch load progress, go back,
 * read the about box, follow links, download and survive recreation. Package-private static
 * helpers here start pages through Robolectric, build their options menu, and fake WebView history
 * and key presses; EveryPageTest imports them to repeat the same checks on every page. The tests
 * read their results from Robolectric shadows: started intents, reload and goBack counts, and the
 * latest dialog.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// One test for each job a user can do with the app.
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

	/**
	 * Intent extra key that names a path inside the started page's asset folder to open instead of
	 * index.html.
	 */
	static final String PAGE_EXTRA = "com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE";

	/**
	 * Loads the activity class named by the intent's component and builds it with that intent;
	 * setup() takes it through create, start and resume, so the page is showing. A component
	 * naming no class throws ClassNotFoundException.
	 */
	static <T extends SherlockActivity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup();
	}

	static ActivityController<SherlockActivity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Uses the intent that the package manager gives for the app's launcher entry, as a home
		// screen would.
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static WebView webView(SherlockActivity page) {
		return (WebView) page.findViewById(R.id.webView1);
	}

	static Menu menu(SherlockActivity page) {
		// A fresh menu filled by the page's own panel-menu callback holds the items and action
		// views that the page sets up at that moment.
		Menu menu = new MenuBuilder(page);
		page.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void startShowsTheLauncherPage() throws Exception {
		SherlockActivity page = launch().get();
		assertEquals(Custompage315110.class, page.getClass());
		assertEquals("file:///android_asset/Custompage315110/index.html", webView(page).getUrl());
	}

	@Test
	public void pageListGoesToAPageAndShowsTheCurrentPageOnReturn() throws Exception {
		ActivityController<SherlockActivity> first = launch();
		// Selecting the page already shown must not start a new copy of it.
		first.get().getSupportActionBar().setSelectedNavigationItem(0);
		assertNull(shadowOf(first.get()).getNextStartedActivity());

		// Item 11 is the twelfth page, Custompage315121, counting the launcher as item 0.
		first.get().getSupportActionBar().setSelectedNavigationItem(11);
		Intent next = shadowOf(first.get()).getNextStartedActivity();
		assertEquals(Custompage315121.class.getName(), next.getComponent().getClassName());
		// The first page is paused and stopped, as Android would do when the new page covers it,
		// so the restart and resume below follow a real return.
		first.pause().stop();
		SherlockActivity twelfth = start(next).get();
		assertEquals("file:///android_asset/Custompage315121/index.html", webView(twelfth).getUrl());
		assertEquals(11, twelfth.getSupportActionBar().getSelectedNavigationIndex());

		pressBack(twelfth);
		first.restart().resume();
		// Back on the first page, the list shows that page again rather than the twelfth page it
		// last selected.
		assertEquals(0, first.get().getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void navigationPageExtraOpensASubPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage315145.class)
				.putExtra(PAGE_EXTRA, "/part/two.html");
		assertEquals("file:///android_asset/Custompage315145/part/two.html", webView(start(intent).get()).getUrl());
	}

	@Test
	public void refreshReloadsThePage() throws Exception {
		SherlockActivity page = launch().get();
		assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
		// The click counts as handled, and the WebView is reloaded exactly once.
		assertEquals(1, shadowOf(webView(page)).getReloadInvocations());
	}

	@Test
	public void refreshItemShowsProgressWhileLoading() throws Exception {
		SherlockActivity page = launch().get();
		Menu menu = menu(page);
		WebView webView = webView(page);
		// Progress below 100 puts an action view on the refresh item, and 100 removes it.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
		assertNotNull(menu.findItem(R.id.refresh).getActionView());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertNull(menu.findItem(R.id.refresh).getActionView());
	}

	@Test
	public void backKeyGoesBackInHistoryThenLeavesThePage() throws Exception {
		SherlockActivity page = launch().get();
		followLink(webView(page), "file:///android_asset/Custompage315110/next.html");
		// The first back press goes back in the WebView and keeps the page; the second finds no
		// history and finishes it.
		pressBack(page);
		assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());
		assertFalse(page.isFinishing());
		pressBack(page);
		assertTrue(page.isFinishing());
	}

	// Records the loaded page and a followed link in the WebView's history, as a real WebView would.
	static void followLink(WebView webView, String url) {
		// The current URL is pushed first, so the followed link has an entry to go back to.
		shadowOf(webView).pushEntryToHistory(webView.getUrl());
		shadowOf(webView).pushEntryToHistory(url);
	}

	static void pressBack(SherlockActivity page) {
		// Down and up are both sent, like a real key press, so the test does not depend on which
		// of the two the page handles.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aboutShowsTheAppNameAndVersion() throws Exception {
		SherlockActivity page = launch().get();
		assertTrue(shadowOf(page).clickMenuItem(R.id.about));
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Kitab Tauhid Aqidatul Awam", shadowOf(about).getTitle().toString());
		assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void linksStayInThePageOrGoToTheSystem() throws Exception {
		SherlockActivity page = launch().get();
		WebView webView = webView(page);
		// Asset pages and web URLs return false, so the WebView loads them itself and nothing is
		// started.
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"file:///android_asset/Custompage315110/next.html"));
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/"));
		assertNull(shadowOf(page).getNextStartedActivity());
		// Other schemes return true and are handed to the system as an ACTION_VIEW intent for the
		// same URI.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
		Intent mail = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals(Uri.parse("mailto:someone@example.org"), mail.getData());

		// With checkActivities on, startActivity throws when no activity can handle the intent;
		// the tel: link must still return true, so the page has to deal with that failure itself.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:123"));
	}

	@Test
	public void downloadGoesToTheSystem() throws Exception {
		SherlockActivity page = launch().get();
		// The download is not handled in the app: its URL is passed on in an ACTION_VIEW intent.
		shadowOf(webView(page)).getDownloadListener().onDownloadStart("https://example.org/book.pdf", "agent",
				"attachment", "application/pdf", 100);
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Uri.parse("https://example.org/book.pdf"), download.getData());

		// With no activity to take it, the same download must finish without throwing, because the
		// test expects no exception.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(webView(page)).getDownloadListener().onDownloadStart("https://example.org/book.pdf", "agent",
				"attachment", "application/pdf", 100);
	}

	@Test
	public void recreatedPageRestoresItsWebViewState() throws Exception {
		ActivityController<SherlockActivity> controller = launch();
		followLink(webView(controller.get()), "file:///android_asset/Custompage315110/next.html");
		// recreate saves the instance state, destroys the activity and builds a new one from that
		// state.
		controller.recreate();
		assertEquals("file:///android_asset/Custompage315110/next.html", webView(controller.get()).getUrl());
	}
}

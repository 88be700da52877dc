/*
 * Displays one HTML page in a WebView inside an ActionBarSherlock activity. A fresh start loads an
 * asset page named by the start intent's navigation-page extra, and falls back to a
 * string-resource URL when there is none. A recreated activity restores the saved WebView history
 * instead of loading again. Lifecycle callbacks go to ActivityLifecycleHelper, and pausing or
 * resuming also pauses or resumes the WebView and cookie syncing. The back key steps through
 * WebView history before leaving, and the refresh item reloads the page.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage315127 extends SherlockActivity {

	/**
	 * One static instance is shared by all instances of the activity, and it is used only for the
	 * "list" action bar icon.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();

	WebView webView;
	/**
	 * The sentinel -1 means the index is not yet known; onCreate resolves it and onStart reselects
	 * it.
	 */
	int navigationIndex = -1;
	
	/**
	 * Null until onCreateOptionsMenu runs, which makes showProgress and hideProgress no-ops before
	 * the menu exists.
	 */
	private MenuItem refreshItem;

	private int savedScroll = -1;
	boolean cacheEnabled = false;
	/**
	 * Read when the menu is built, so the spinner is shown if progress should be visible then.
	 */
	boolean progressVisible = false;
	boolean geolocationEnabled = false;
	/**
	 * One flag controls all four zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;

	// Calls a no-argument WebView method by name, ignoring it if unavailable
	private void invokeWebViewMethod(String name) {
		// Null before onCreate assigns the WebView. Reflection lets this run on platform levels
		// whose WebView lacks such a public method, and exceptions thrown by the invoked method
		// are swallowed as well.
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	protected final void showProgress() {
		if (refreshItem != null) {
			// Puts an indeterminate progress layout in place of the refresh button; hideProgress
			// clears it with null.
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		// The helper hears about the press before super, since the default handling can finish the
		// activity.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage315127);

		// The lookup happens only while the sentinel -1 is still stored.
		if (navigationIndex == -1) {
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.configure(actionBar, false,
					navigationHelper.getIcon(this, "list"));
			ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
		}

		// Must precede the CookieSyncManager.getInstance() calls in onPause and onResume, which
		// throw IllegalStateException without an instance.
		CookieSyncManager.createInstance(this);

		// webView Definition
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new Page315127ChromeClient(this));
		
		
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Builds the path as "/data/data/<package>/databases/" from the running package name.
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);

		webView.getSettings().setDomStorageEnabled(true);

		// PluginState is available from API 8 on, the first level above ECLAIR_MR1 (7), so older
		// devices skip it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		//	Zoom in and zoom down
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		// page requested through the start intent, if any
		String htmlPage = "";

		Intent startIntent = getIntent();
		if (startIntent != null) {
			
			htmlPage = startIntent
					.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
		}
		if (savedInstanceState == null && htmlPage != null && !htmlPage.equals("")) {
			String url = "file:///android_asset/Custompage315127" + htmlPage;
			// If PageWebViewClient.isAssetUrl rejects the URL, the default content URL loads
			// instead.
			webView.loadUrl(PageWebViewClient.isAssetUrl(url) ? url : getString(R.string.Custompage315127_webview_content));

		} else {
			// Restored state takes priority over the intent page whenever the activity is being
			// recreated.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage315127_webview_content));
			}
		}

		ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout) findViewById(R.id.contentLayout),
				ContentLayoutMode.NONE);

		SessionHelper.startSession(this);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Id 0 is built by DialogFactory; other ids get the platform's default.
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(menuInflater, menu);

		// Stored so that the progress methods can change this item's action view.
		refreshItem = menu.findItem(R.id.refresh);

		if (progressVisible) {
			showProgress();
		}

		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	protected void onDestroy() {

		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// WebView history is consumed first, and the key falls to default handling only when no
		// earlier page exists.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		// Reported as handled even when there is no WebView to reload.
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			result = true;
			break;
		default: {
			// ActionBarHelper is tried first for other items, and super is tried only if the
			// helper declines.
			result = ActionBarHelper.handleMenuItem(this, item);
			if (!result) {
				result = super.onOptionsItemSelected(item);
			}
		}
		}
		return result;
	}

	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// The WebView and cookie sync pause after the activity itself; onResume reverses these
		// steps.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView and cookies before notifying the helper.
		invokeWebViewMethod("onResume");

		// properly sync cookie.
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the history that onCreate restores on recreation.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		// Marks this page's navigation entry as selected whenever the activity returns to view.
		ActionBarHelper.selectNavigationItem(getSupportActionBar(), navigationIndex);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}
}

/*
 * Loads a page into a WebView beneath an action bar, picking the source from an intent extra,
 * saved state or a string resource. onCreate prepares the action bar, then the WebView settings,
 * then makes the load decision. onSaveInstanceState saves WebView history into the Bundle that
 * onCreate restores on recreation. refreshItem is assigned only by onCreateOptionsMenu, so the two
 * refresh progress methods are no-ops until then. Lifecycle callbacks all call
 * ActivityLifecycleHelper, and pause and resume also pause and resume the WebView alongside cookie
 * syncing.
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

public class Custompage315113 extends SherlockActivity {

	/**
	 * A single static instance shared across instances, used only to get the action bar icon.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();
	
	WebView webView;
	/**
	 * Holds -1 until onCreate fetches the real index; onStart reselects it.
	 */
	int navigationIndex = -1;
	private int unusedIndex = -1;
	boolean unusedFlag = false;
	boolean loading = false;
	
	/**
	 * Needs to be true before onCreate runs, the only place it is read.
	 */
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage315113);
				
		if (navigationIndex == -1) {
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		}
		
		final ActionBar bar = getSupportActionBar();
		if (bar != null) {
			ActionBarHelper.configure(bar, false,
					navigationHelper.getIcon(this, "list"));
			ActionBarHelper.setupNavigation(this, bar, navigationIndex);
		}
		
		// Sets up the instance that onPause and onResume retrieve with getInstance.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient315113(this));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// WebView databases go in this app's data folder, found by package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Only API levels above 7 get the plugin setting.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		webView.setDownloadListener(new PageDownloadListener(this));
		
		// A missing extra leaves html null, not empty.
		String html = "";
		Intent intent = getIntent();
		if (intent != null) {
			html = intent
					.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
		}
		if (savedInstanceState == null && html != null && !html.equals("")) {
			html = "file:///android_asset/" + "Custompage315113" + html;
			webView.loadUrl(PageWebViewClient.isAssetUrl(html) ? html : getString(R.string.Custompage315113_webview_content));
		} else {
			// Recreation restores saved state and ignores the extra; a first launch without a
			// usable extra loads the resource page.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage315113_webview_content));
			}
		}
		
		ActivityLifecycleHelper.setupContentLayout(this,
				(LinearLayout) findViewById(R.id.contentLayout),
				ContentLayoutMode.NONE);
		
		SessionHelper.startSession(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Puts the history into the Bundle later passed to restoreState in onCreate.
		webView.saveState(outState);
	}
	
	/**
	 * Swaps in a progress spinner, but only after the menu has set refreshItem.
	 */
	protected final void showRefreshProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideRefreshProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}
	
	private MenuItem refreshItem;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates WebView history while possible and is consumed; the default handler sees
		// it only once history runs out.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return DialogFactory.createDialog(this);
		default:
			return super.onCreateDialog(id);
		}
	}
	
	@Override
	protected void onPrepareDialog(int index, Dialog dialog) {
		super.onPrepareDialog(index, dialog);
	}
	
	public void onBackPressed() {
		// Helper first, because super finishes the activity by default.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		
		ActionBarHelper.addMenuItems(inflater, menu);
		
		refreshItem = menu.findItem(R.id.refresh);
		// Shows progress for a load already under way when the menu was built.
		if (loading) {
			showRefreshProgress();
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		
		switch (item.getItemId()) {
		case R.id.refresh:
			// Handled even when no WebView exists to reload.
			if (webView != null) {
				webView.reload();
			}
			result = true;
			break;
		default:
			// Falls back to the superclass only if ActionBarHelper declines the item.
			result = ActionBarHelper.handleMenuItem(this, item);
			if (!result) {
				result = super.onOptionsItemSelected(item);
			}
			break;
		}
		
		return result;
	}
	
	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}
	
	/**
	 * Uses reflection to call a public no-argument WebView method, ignoring it if the method is
	 * absent, inaccessible or throws.
	 */
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException nsme) {
				// Ignore
			} catch (IllegalAccessException iae) {
				// Ignore
			} catch (InvocationTargetException ite) {
				// Ignore
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Helper, super, WebView, cookies; onResume does the reverse.
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onResume() {
		// Reverse of onPause, with the helper last.
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		// Restores the selected navigation item whenever the activity is shown.
		ActionBarHelper.selectNavigationItem(getSupportActionBar(), navigationIndex);
	}
	
}

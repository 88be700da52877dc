/*
 * Presents one bundled page in a WebView inside an ActionBarSherlock activity that uses list
 * navigation. onCreate configures the action bar and WebView, then loads the asset page from the
 * NAVIGATION_PAGE extra, the saved WebView state, or the default content string, in that order of
 * preference. Lifecycle callbacks forward to ActivityLifecycleHelper, and pause and resume also
 * stop and start the WebView and cookie syncing. The menu supplies reload and helper items, with
 * refreshItem and refreshing connecting it to the progress spinner.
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

public class Custompage315213 extends SherlockActivity {

	private static NavigationHelper navigationHelper = new NavigationHelper();

	WebView webView;
	private MenuItem refreshItem;
	/**
	 * -1 until onCreate resolves it through ActionBarHelper; onStart then selects the matching
	 * navigation item.
	 */
	int navigationIndex = -1;
	private int defaultMode = -1;
	boolean hasLoaded = false;
	/**
	 * Consulted when the menu is created, so the spinner appears even if refreshing began before
	 * refreshItem existed.
	 */
	boolean refreshing = false;
	boolean geolocationEnabled = false;
	/**
	 * A single flag for four zoom and viewport settings; since geolocationEnabled is false, the
	 * geolocation setting is not touched.
	 */
	private boolean zoomEnabled = true;


	// Invokes a no-argument WebView method by name; failures are ignored
	private void callWebViewMethod(String name) {
		if (this.webView != null) {
			try {
				// Looks up a public no-argument method; NoSuchMethodException and any failure from
				// the call are swallowed and the callback continues.
				Method m = WebView.class.getMethod(name);
				m.invoke(this.webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}


	protected final void showProgress() {
		// Has no effect before onCreateOptionsMenu sets refreshItem; hideProgress behaves the
		// same.
		if (refreshItem != null) {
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
        // Runs before super, because the default back handling finishes the activity.
        ActivityLifecycleHelper.onBackPressed(this);

        super.onBackPressed();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.custompage315213);
		
		// Only the unresolved -1 value triggers the lookup.
		if (navigationIndex == -1) {
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		} 

		// set up the ActionBar
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.configure(actionBar, false, navigationHelper.getIcon(this, "list"));
			ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
		}
		
		// Create the cookie sync manager
		CookieSyncManager.createInstance(this);

        // Reference the local webview
		webView = (WebView) findViewById(R.id.webView1);
		// Configure the webview
		webView.setWebChromeClient(new Page315213ChromeClient(this));
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new PageWebViewClient(this));
			
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
	    // For package p this yields /data/data/p/databases/, the app's private database directory.
	    String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);
		// Plugin state is set only on API levels above 7 (ECLAIR_MR1).
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new PageDownloadListener(this));
		String url = "";
		
		Intent i = getIntent();
		if (i != null) {
			// Null when the extra is missing, which the check below treats like an empty string.
			url = i.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
		}
		if (savedInstanceState == null && url != null && !url.equals("")) {
			url = "file:///android_asset/Custompage315213" + url;
			webView.loadUrl(PageWebViewClient.isAssetUrl(url) ? url : getString(R.string.Custompage315213_webview_content));
		} else {
			if (savedInstanceState != null) {
				// Recreation restores the saved history and ignores the extra.
				webView.restoreState(savedInstanceState);
			} else {
					webView.loadUrl(getString(R.string.Custompage315213_webview_content));
			}
		}

    	ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ContentLayoutMode.NONE);

    	SessionHelper.startSession(this);
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		switch(id) {
		case 0:
			// DialogFactory creates dialog id 0; all other ids go to the superclass.
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.addMenuItems(inflater, menu);

		// Stored so that later progress calls can replace its action view.
		refreshItem = menu.findItem(R.id.refresh);
		if (refreshing) {
			showProgress();
		}
		
        return super.onCreateOptionsMenu(menu);
    }

	
	@Override
    protected void onDestroy() {
        ActivityLifecycleHelper.onDestroy(this);

		super.onDestroy();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back navigates the WebView history while possible; otherwise normal activity handling
		// applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
			switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
			
				break;
			default:
				// The result is false only when neither ActionBarHelper nor the superclass claims
				// the item.
				if (!ActionBarHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item)) {
					result = false;
				}

		}

		return result;
	}

	
    @Override
    protected void onPause() {
        ActivityLifecycleHelper.onPause(this);
		
        super.onPause();

		// After the superclass pause, the WebView pauses and cookie syncing stops; onResume
		// reverses both.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance()
				.stopSync();
    }

	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance()
				.startSync();

        ActivityLifecycleHelper.onResume(this);
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView history into the bundle that onCreate later restores from.
		webView.saveState(outState);
	}

	
    @Override
    protected void onStart() {
        super.onStart();
        
        ActivityLifecycleHelper.onStart(this);
        // Reselects this page's navigation item whenever the activity starts.
        ActionBarHelper.selectNavigationItem(this.getSupportActionBar(), navigationIndex);
    }


    @Override
    protected void onStop() {
        super.onStop();
        
        ActivityLifecycleHelper.onStop(this);
    }
}

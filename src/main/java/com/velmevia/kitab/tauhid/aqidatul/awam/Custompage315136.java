/*
 * Shows one page of content in a WebView inside an action-bar activity. onCreate sets up
 * action-bar navigation and configures the WebView's clients, JavaScript, storage and zoom. It
 * then picks what to show: an asset page named in the launch intent, the state saved before a
 * restart, or the default content string. The lifecycle callbacks pass each stage to
 * ActivityLifecycleHelper and pause or resume the WebView and cookie sync with the activity. The
 * refresh item reloads the page, and Back walks the WebView history before leaving.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.annotation.SuppressLint;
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

public class Custompage315136 extends SherlockActivity {

	WebView webView;
	private int requestCode = -1;
	/**
	 * -1 means not yet known; onCreate fills it from ActionBarHelper, and onStart selects that
	 * navigation item.
	 */
	int navigationIndex = -1;
	boolean debugMode = false;
	boolean showProgressOnMenu = false;
	/**
	 * Null until onCreateOptionsMenu finds the refresh item, so both indicator methods check it
	 * first.
	 */
	private MenuItem refreshItem;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	private static NavigationHelper navigationHelper = new NavigationHelper();

	protected final void showLoadingIndicator() {
		if (refreshItem != null) {
			// Swaps the refresh icon for the indeterminate progress layout; before the menu exists
			// this does nothing.
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideLoadingIndicator() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	// Calls a public no-argument WebView method by name; failures are ignored.
	private void invokeWebViewMethod (String name) {
		if (webView != null) {
			try {
				// getMethod finds only public methods, inherited ones included. If the WebView has
				// no such method, the caught NoSuchMethodException means the call is skipped.
				Method method = WebView.class.getMethod(name);
				try {
					method.invoke(webView);
				} catch (InvocationTargetException e) {
					// ignore
				} catch (IllegalAccessException e) {
					// ignore
				}
			} catch (NoSuchMethodException e) {
				// ignore
			}
		}
	}

	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custompage315136);

		if (navigationIndex == -1) {
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		}
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.configure(actionBar, false, navigationHelper.getIcon(this, "list"));
            ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
        }

		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new Custompage315136ChromeClient(this));

		if (geolocationEnabled) {
		    webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);

		// Database files go under the app's data folder; for a package named a.b the path is
		// /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		// Load the asset page named in the intent on a fresh start; otherwise restore the saved state
		// or load the default content from the string resource.
		String navigationPageToLoad = "";
		Intent intent = getIntent();
        if (intent != null) {
            navigationPageToLoad = intent.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
        }

		// The intent page counts only on a fresh start; once there is saved state, restoring it
		// wins even if the intent names a page.
		if (savedInstanceState == null && navigationPageToLoad != null && !navigationPageToLoad.equals("")) {
			String url = "file:///android_asset/" + "Custompage315136" + navigationPageToLoad;
			// If PageWebViewClient.isAssetUrl rejects the built URL, the default content string is
			// loaded instead.
			webView.loadUrl(PageWebViewClient.isAssetUrl(url) ? url : getString(R.string.Custompage315136_webview_content));
		} else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        } else {
        	webView.loadUrl(getString(R.string.Custompage315136_webview_content));
        }
        
		LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.contentLayout);
		ActivityLifecycleHelper.setupContentLayout(this, linearLayout, ContentLayoutMode.NONE);

		SessionHelper.startSession(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0: {
			dialog = DialogFactory.createDialog(this);
			break;
		}		
		default: {
			dialog = super.onCreateDialog(id);
			break;
		}
		}
		return dialog;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.addMenuItems(inflater, menu);

		refreshItem = menu.findItem(R.id.refresh);
		if (showProgressOnMenu) {
			showLoadingIndicator();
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
		// Back is consumed while the WebView has history; on the first page it falls through to
		// super, which leads to onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.refresh: {
			if (webView != null) {
				webView.reload();
			}
			break;
		}
		default: {
			// ActionBarHelper gets the item first; super sees it only when the helper returns
			// false.
			if (!ActionBarHelper.handleMenuItem(this, item)) {
				result = super.onOptionsItemSelected(item);
			}
			break;
		}
		}
		return result;		
	}

	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// Pauses the WebView after super.onPause; stopSync pairs with startSync in onResume.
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
		invokeWebViewMethod("onResume");
	    CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}
	
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    	super.onSaveInstanceState(bundle);
    	// Writes the WebView history into the same bundle that onCreate later hands to
    	// restoreState.
    	webView.saveState(bundle);
    }

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		ActionBar actionBar = getSupportActionBar();
		// Reselects the stored navigation item each time the activity starts again.
		ActionBarHelper.selectNavigationItem(actionBar, navigationIndex);
	}
	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}
}

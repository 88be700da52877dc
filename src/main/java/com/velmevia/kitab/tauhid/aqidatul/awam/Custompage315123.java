/*
 * Shows one bundled HTML page in a WebView inside an ActionBarSherlock activity, with action-bar
 * navigation, a refresh item and Back-key history tied to that page. onCreate sets up the action
 * bar, gives the WebView its chrome, page and download handlers and its settings, then picks what
 * to load: a page path from the launching intent, a saved WebView state, or the default content
 * string resource. The refresh item reloads the page, and showProgress and hideProgress swap a
 * progress view onto that same item. Lifecycle callbacks report to ActivityLifecycleHelper and
 * pause or resume the WebView and cookie syncing along with the activity.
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

public class Custompage315123 extends SherlockActivity {

	static private NavigationHelper listHelper = new NavigationHelper();
	
	/**
	 * -1 means unset, and every new instance starts there, so onCreate fetches the index from
	 * ActionBarHelper on each creation and onStart reselects it.
	 */
	int navigationIndex = -1;
	/**
	 * Null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing before the
	 * menu exists.
	 */
	private MenuItem refreshItem;
	private int defaultIndex = -1;
	WebView webView;
	boolean isReady = false;
	/**
	 * This class only reads it, when the menu is built, so a load already under way shows the
	 * progress view at once.
	 */
	boolean loading = false;
	
	boolean geolocationEnabled = false;
	
	private boolean zoomEnabled = true;
	
	// Calls a no-argument WebView method by reflection, ignoring it if unavailable.
	private void invokeWebViewMethod(String methodName) {
    	if (webView != null) {
			try {
				// getMethod finds public methods with no parameters only; where WebView lacks the
				// named one the exception is swallowed and the call does nothing, and errors
				// thrown inside the method are dropped the same way.
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} 
			catch (NoSuchMethodException e) {
			}
			catch (IllegalAccessException e) {
			} 
			catch (InvocationTargetException e) {
			}
    	}
	}

	protected final void showProgress() {		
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
	    // The Back key reaches here only after onKeyDown finds no WebView history to step back
	    // through; super then finishes the activity by default.
	    ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);    	
		setContentView(R.layout.custompage315123);
		
		if (navigationIndex == -1) {
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		}

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.configure(actionBar, false, listHelper.getIcon(this, "list"));
			ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
		}
    	
		// Must run before onResume and onPause, whose CookieSyncManager.getInstance() calls need
		// an existing instance.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		
		webView.setWebChromeClient(new Custompage315123ChromeClient(this));
		
		if (geolocationEnabled == true) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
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

		String webViewUrl = "";
		
		// Load the page from the intent on a fresh start, else restore the saved state, else load the default content.
		Intent intent = getIntent();
		if (intent != null) {
			webViewUrl = intent.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
		}
		
		// A fresh start with a non-empty page path wins; after a rotation savedInstanceState is
		// set, so the restored history is kept instead of reloading the intent's page, and a
		// missing extra (null) falls through to the default.
		if (savedInstanceState == null && webViewUrl != null && !webViewUrl.equals("")) {
			webViewUrl = "file:///android_asset/Custompage315123" + webViewUrl;
			// If PageWebViewClient.isAssetUrl rejects the built URL, the default content resource
			// loads instead.
			webView.loadUrl(PageWebViewClient.isAssetUrl(webViewUrl) ? webViewUrl : getString(R.string.Custompage315123_webview_content));
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
		    webView.loadUrl(getString(R.string.Custompage315123_webview_content));
		}
	
		
		ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ContentLayoutMode.NONE);
		SessionHelper.startSession(this);
	}

    @Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog = null;
	
	    // Id 0 comes from DialogFactory; any other id goes to the platform default, which returns
	    // null for ids it does not know.
	    switch (id) {		    
	    case 0: {
		    dialog = DialogFactory.createDialog(this);
		    break;
	    }	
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
		this.refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			this.showProgress();
		}
		return(super.onCreateOptionsMenu(menu));
	}

	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onDestroy(this);
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true without calling super consumes Back, so the activity stays open while the
		// WebView steps back through its history.
		boolean rc = true;
		
		// Webviews have their own Back button navigation available
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		}
		else {
		    rc = super.onKeyDown(keyCode, event);
		}
		
		return rc;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		
        // Items other than refresh go to ActionBarHelper first and reach the superclass, whose
        // answer is returned, only if the helper declines them.
        switch (item.getItemId()) {
            case R.id.refresh: {
            	if (webView != null) {
            		webView.reload();
            	}
            	break;
            }    
        	default: {
        		if (!ActionBarHelper.handleMenuItem(this, item)) {
        			handled = super.onOptionsItemSelected(item);
        		}
        		break;
        	}    
        }
        
		return handled;
	}
	
	@Override
    protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		
		super.onPause();
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		
		ActivityLifecycleHelper.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// Saves the WebView's history into the bundle that onCreate later hands to restoreState.
		webView.saveState(state);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    ActivityLifecycleHelper.onStart(this);
	    
	    // Runs on every start, not just creation, so the selected navigation entry is reset
	    // whenever the activity returns to view.
	    ActionBarHelper.selectNavigationItem(this.getSupportActionBar(), navigationIndex);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}
}

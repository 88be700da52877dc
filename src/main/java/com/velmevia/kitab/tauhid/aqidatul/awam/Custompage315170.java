/*
 * Activity screen that shows one page in a WebView, with an action-bar navigation list and a
 * refresh menu item. onCreate picks the content in this order: saved WebView state when the
 * activity is recreated, else an asset page named by the NAVIGATION_PAGE intent extra, else the
 * default URL from the Custompage315170_webview_content string. The lifecycle callbacks forward to
 * ActivityLifecycleHelper and pause or resume the WebView and cookie syncing in step.
 * onSaveInstanceState stores the WebView state that onCreate restores. The back key first steps
 * back through WebView history, and menu selections go to refresh, then ActionBarHelper, then the
 * superclass.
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

public class Custompage315170 extends SherlockActivity {

	/**
	 * Static, so one helper is shared by every instance of this activity; here it only supplies
	 * the action-bar icon.
	 */
	private static NavigationHelper listHelper = new NavigationHelper();
	/**
	 * -1 means not yet resolved; onCreate fills it from ActionBarHelper, and onStart reselects
	 * that entry each time the activity becomes visible.
	 */
	int navigationIndex = -1;
	private int unusedValue = -1;
	boolean unusedToggle = false;
	/**
	 * When true, onCreateOptionsMenu shows the progress spinner as soon as the refresh item
	 * exists.
	 */
	boolean showProgressOnCreate = false;
	/**
	 * Geolocation is turned on in onCreate only if this is true at that point.
	 */
	boolean geolocationEnabled = false;
	/**
	 * Set in onCreateOptionsMenu and null until the menu is built, so showProgress and
	 * hideProgress do nothing before then.
	 */
	private MenuItem refreshItem;
	/**
	 * Drives four WebView zoom and viewport settings together in onCreate.
	 */
	private boolean zoomEnabled = true;
	WebView webView;

	// Calls a no-argument WebView method by name, ignoring any failure.
	private void invokeWebViewMethod(String methodName) {
	    try {
	        if (webView != null) {
	            // getMethod finds only public methods; on a WebView that lacks the named method,
	            // the NoSuchMethodException below turns the call into a no-op.
	            Method method = WebView.class.getMethod(methodName);
	            method.invoke(webView);
	        }
	    } catch (NoSuchMethodException e) {
	        // Ignore
	    } catch (IllegalAccessException e) {
	        // Ignore
	    } catch (InvocationTargetException e) {
	        // Ignore
	    }
	}
	/**
	 * Swaps the refresh item's icon for the indeterminate progress layout.
	 */
	protected final void showProgress()
    {
        if (refreshItem != null)
        {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    /**
     * Clearing the action view makes the refresh item show its normal icon again.
     */
    protected final void hideProgress()
    {
        if (refreshItem != null)
        {
            refreshItem.setActionView(null);
        }
    }
	
    @Override
	public void onBackPressed(){
		// The helper is told first, before the superclass runs the default back handling.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
    
	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before findViewById can locate webView1 and contentLayout.
        setContentView(R.layout.custompage315170); 
        if (navigationIndex == -1) {
        	navigationIndex = ActionBarHelper.getNavigationIndex(this);
        }
        	
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
        	ActionBarHelper.configure(actionBar, false, listHelper.getIcon(this, "list"));
        	ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
        }
        // Must run before the CookieSyncManager.getInstance calls in onResume and onPause, which
        // throw if no instance was created.
        CookieSyncManager.createInstance(this);
        webView = (WebView)findViewById(R.id.webView1);
        
        webView.setWebChromeClient(new ChromeClient315170(this));
        if (this.geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }  
        webView.setWebViewClient(new PageWebViewClient(this));
        

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // PluginState exists only above ECLAIR_MR1, so older devices skip this call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {        	
    		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    	}
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new PageDownloadListener(this));

        String navPage = "";
        Intent intent = this.getIntent(); 
        // getStringExtra returns null when the extra is absent, so navPage can be null below.
        if (intent != null) {
                navPage = intent.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
        }
        if ((bundle == null) && (navPage != null) && !navPage.equals("")) {
	    	String url = "file:///android_asset/" + "Custompage315170" + navPage;
	        webView.loadUrl(PageWebViewClient.isAssetUrl(url) ? url : getString(R.string.Custompage315170_webview_content));
        }
        else if (bundle != null) {
        	// Restores the page and history saved by onSaveInstanceState; the intent extra is
        	// ignored on this path.
        	webView.restoreState(bundle);
        }
        else {
            // No saved state and no usable extra (null or empty), so the default page from
            // resources is loaded.
            webView.loadUrl(this.getString(R.string.Custompage315170_webview_content));
        }
        
        ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ContentLayoutMode.NONE);

        SessionHelper.startSession(this);
    }		
	
	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		// Mirrors onResume in reverse order: helper first, then superclass, WebView and cookie
		// sync.
		ActivityLifecycleHelper.onPause(this);
	    super.onPause();
	    invokeWebViewMethod("onPause");
	    CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onDestroy(){
		ActivityLifecycleHelper.onDestroy(this);

		super.onDestroy();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// WebView history goes into the same bundle that onCreate passes to restoreState.
    	webView.saveState(outState);
    }

    @Override       
    public boolean onKeyDown(int keyCode, KeyEvent event) {        
        boolean handledKey = false;
        
        // Back steps through page history while there is any; only at the first page does the key
        // reach the superclass's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	webView.goBack();
        	handledKey = true;
        }
        if (!handledKey) {
        	handledKey = super.onKeyDown(keyCode, event);
        }
        
        return handledKey;
    } 
    
    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycleHelper.onStart(this);
        // Reselects the stored navigation entry every time the screen starts, not only on
        // creation.
        ActionBarHelper.selectNavigationItem(getSupportActionBar(), navigationIndex);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.onStop(this);
    }
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			// Dialog id 0 comes from DialogFactory; any other id falls through to the superclass.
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
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		
		ActionBarHelper.addMenuItems(inflater, menu);
		
		// findItem returns null if the menu has no refresh item; the progress methods check for
		// that.
		refreshItem = menu.findItem(R.id.refresh);
		if(showProgressOnCreate)
			showProgress();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
		switch (item.getItemId()) {
			
			// Refresh counts as handled even when webView is null, so it never falls through to
			// the helper.
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}	
				handled = true;
				break;
		}
		
		if (!handled) {
			// Items this activity does not claim go to ActionBarHelper, then to the superclass.
			handled = ActionBarHelper.handleMenuItem(this, item);
		}
		
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

}

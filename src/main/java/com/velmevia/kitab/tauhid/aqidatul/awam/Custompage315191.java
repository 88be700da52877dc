/*
 * Shows one web page inside an ActionBarSherlock activity. onCreate sets up the action bar and
 * navigation, configures the WebView, and then loads one of three things: a bundled asset page
 * named by the launching intent, the WebView's saved state, or the default content string. The
 * lifecycle callbacks forward to ActivityLifecycleHelper and keep the WebView and cookie syncing
 * in step with the activity. CookieSyncManager.createInstance in onCreate must run before the
 * getInstance calls in onPause and onResume. The refresh item is kept when the menu is built, so
 * the progress methods can change it and refresh can reload the page.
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

public class Custompage315191 extends SherlockActivity {

    /** Starter fields **/
    private static NavigationHelper iconProvider = new NavigationHelper();
	/**
	 * Starts at -1 and is filled in by onCreate from ActionBarHelper. The same value then drives
	 * setupNavigation and the entry reselected in onStart.
	 */
	int navigationIndex = -1;
	/** End starter fields **/


    /** Custom page fields **/
    private MenuItem refreshMenuItem;
    /**
     * Assigned in onCreate from the layout. onKeyDown and onSaveInstanceState use it directly, so
     * they rely on onCreate having set it.
     */
    WebView webView;
    /**
     * One switch drives four settings in onCreate: built-in zoom controls, zoom support, overview
     * mode and wide viewport.
     */
    private boolean zoomSupported = true;
    boolean geolocationEnabled = false;
    boolean showProgressOnMenu = false;
    private int pendingIndex = -1;
    boolean unusedFlag = false;
    /** End custom page fields **/

    private void invokeWebViewMethod(String methodName)
    {
    	if(webView != null)
    	{
    		try
    		{
	    		// Looks up a public no-argument WebView method by name. If the platform lacks it,
	    		// or the invoked method throws, the exceptions below are caught and the call does
	    		// nothing.
	    		Method method = WebView.class.getMethod(methodName);
	    		method.invoke(webView);
    		}
    		catch(NoSuchMethodException e) { /* Ignored */ }
    		catch(IllegalAccessException e) { /* Ignored */ }
    		catch(InvocationTargetException e) { /* Ignored */ }
    	}
    }

    /** Progress indicator methods */
    protected final void showRefreshProgress()
    {
		// The item stays null until onCreateOptionsMenu runs, so a call before then has no effect.
		if(refreshMenuItem != null)
		{
			refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
    }

    protected final void hideRefreshProgress()
    {
    	if(refreshMenuItem != null)
    	{
    		refreshMenuItem.setActionView(null);
    	}
    }
    /** End progress indicator methods */

	@Override
	public void onBackPressed() {
		// When the user hits the back button.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custompage315191);

		if(navigationIndex == -1)
		{
			// The field always starts at -1, so a new instance looks the index up here.
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		}

		ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
        	// Runs only when there is a support action bar. The icon comes from the static
        	// iconProvider, which all instances share.
        	ActionBarHelper.configure(
        			actionBar 
					,false
					,iconProvider.getIcon(this, "list")
        			);

            ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
        }



        /** Custom page code **/

        // Initialize parameters from the activity intent and get webview from the layout.

        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new Custompage315191WebChromeClient(this));
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true); // enable
        // Geolocation
        // for the web
        // app

        /**
         * This is important line, if you don't do this the usual thing will
         * happen, your default browser will open and will show result to them.
         */

        webView.setWebViewClient(new PageWebViewClient(this));

        // Javascript setting
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);


        // Enabling the database for the webpages
        webView.getSettings().setDatabaseEnabled(true);
        // For a package name p, the path becomes /data/data/p/databases/.
        webView.getSettings().setDatabasePath(
                 "/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // ECLAIR_MR1 is API level 7, so plugins are turned on only from API 8 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomSupported);
        webView.getSettings().setSupportZoom(zoomSupported);
        webView.getSettings().setLoadWithOverviewMode(zoomSupported);
        webView.getSettings().setUseWideViewPort(zoomSupported);

        webView.setDownloadListener(new PageDownloadListener(this));

        String pageToLoadPath = ""; /* This will be used when
                                     * navigating to pages */

        Intent intent = this.getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the empty start
            // value. The null check below handles that case.
            pageToLoadPath = intent
                    .getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
        }

        if (savedInstanceState == null && pageToLoadPath != null && !pageToLoadPath.equals("")) {
            String fullPath = "file:///android_asset/Custompage315191" + pageToLoadPath;
            webView.loadUrl(PageWebViewClient.isAssetUrl(fullPath) ? fullPath : getString(R.string.Custompage315191_webview_content));
        } else if (savedInstanceState != null) {
            // Saved state wins over the intent extra, so re-creating the activity brings back the
            // WebView state written in onSaveInstanceState.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(this.getString(R.string.Custompage315191_webview_content));
        }


        /** End custom page code **/

		/** Apply the layout mode to the content layout. **/
        LinearLayout layout = (LinearLayout) findViewById(R.id.contentLayout);
        ActivityLifecycleHelper.setupContentLayout(this, layout, ContentLayoutMode.NONE);

		/** Track the screen for Analytics */
		SessionHelper.startSession(this);
    }

/* Creates the menu items */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
  		MenuInflater menuInflater = getSupportMenuInflater();
  		menuInflater.inflate(R.menu.webview_options_menu, menu);

  		ActionBarHelper.addMenuItems(menuInflater, menu);

  		// Keep a reference to the refresh menu item.
  		refreshMenuItem = menu.findItem(R.id.refresh);

  		// Set the progress indicator if necessary.
  		if(showProgressOnMenu)
  		{
  			// showRefreshProgress does nothing while the item is null. This applies any spinner
  			// that was requested before the menu existed.
  			showRefreshProgress();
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
		// Back first steps through the WebView history. Only when there is no history does it fall
		// through to the default key handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

	  	// Refresh reloads the page. Any other item is offered to ActionBarHelper, and the
	  	// superclass decides only when the helper declines.
	  	switch(item.getItemId())
  		{
  			case R.id.refresh:
  			{
  				if (webView != null)
  		        {
  		            webView.reload();
  		        }
  				break;
  			}
  			default:
  			{
                if (!ActionBarHelper.handleMenuItem(this, item))
				{
					return super.onOptionsItemSelected(item);
				}
				break;
  			}
    	}

	    return true;
	}

    @Override
	protected void onPause() {
    	ActivityLifecycleHelper.onPause(this);
		super.onPause();
		invokeWebViewMethod("onPause");
		// Pairs with startSync in onResume. getInstance works here because onCreate already called
		// createInstance.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
	}


    @Override
	protected void onResume() {
		// The order is the reverse of onPause: the superclass first, then the WebView and cookie
		// sync, and the helper last.
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

    @Override
	protected void onSaveInstanceState(Bundle outState)
 	{
 		super.onSaveInstanceState(outState);
 		// Writes the WebView state into the bundle that onCreate later passes to restoreState.
 		webView.saveState(outState);
 	}

    @Override
	protected void onStart()
 	{
 		super.onStart();
 		ActivityLifecycleHelper.onStart(this);
		ActionBarHelper.selectNavigationItem(getSupportActionBar(), navigationIndex);
 	}


     @Override
 	protected void onStop() {
 		super.onStop();
 		ActivityLifecycleHelper.onStop(this);
 	}

 	@Override
 	protected Dialog onCreateDialog(int id)
 	{
 		Dialog dialog;
 		switch (id)
 		{
 			// Dialog id 0 comes from DialogFactory; every other id goes to the superclass.
 			case 0:
 			{
 				dialog = DialogFactory.createDialog(this);
 				break;
 			}
 			default:
 			{
 				dialog = super.onCreateDialog(id);
 			}
 		}
 		return dialog;
 	}
}

/*
 * Displays a single content page in a WebView hosted by an action-bar activity. onCreate sets up
 * the WebView's scripting, storage, zoom and clients, then loads either an asset page named by the
 * intent's page extra, the state saved in onSaveInstanceState, or the default URL string resource.
 * Lifecycle events are forwarded to ActivityLifecycleHelper, with onPause and onResume also
 * pausing and resuming the WebView and cookie syncing. The back key goes through the WebView's
 * history first. The refresh item reloads the page, and refreshItem lets its action view be
 * swapped for a progress spinner.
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

public class Custompage315119 extends SherlockActivity {
	WebView webView;
	/**
	 * -1 marks "not yet looked up"; onCreate reads the real index from ActionBarHelper and onStart
	 * uses it to reselect this page.
	 */
	int navigationIndex = -1;
	private int unusedIndex = -1;
	boolean mIntercepting = false;
	boolean loading = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	//Navigation service
	private static NavigationHelper navigationHelper = new NavigationHelper();

	// Reflection for calling newer methods.
	private void invokeWebViewMethod(String name) {
		// Skipped while webView is still null. The no-argument method is found by name. A missing
		// method on this platform's WebView raises NoSuchMethodException, and an exception thrown
		// inside the call comes back as InvocationTargetException; both are swallowed, so the call
		// is simply skipped.
		if(webView != null){
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException unavailable) {
             //ignore
			} catch (IllegalAccessException e) {
				//ignore
			} catch (InvocationTargetException e) {
				//ignore
			}
		}
	}

/**
 * Stays null until the options menu is built, which makes the progress methods no-ops before then.
 */
private MenuItem refreshItem;

/**
 * Set the progress icon to be animated in the action bar.
 */
protected final void showProgress() {
  if (refreshItem != null) {
    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
  }
}

/**
 * Set the refresh icon to be displayed in the action bar.
 */
protected final void hideProgress() {
  if (refreshItem != null) {
    refreshItem.setActionView(null);
  }
}

@Override
public void onBackPressed() {
	    //Activity lifecycle
	    ActivityLifecycleHelper.onBackPressed(this);
	    super.onBackPressed();
	}
@Override
public void onCreate (Bundle savedInstanceState)
{
	   super.onCreate(savedInstanceState);   
	   setContentView(R.layout.custompage315119);	   

		//Get the page's position in the page list.
		if(navigationIndex == -1) {
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		}	
	
		// Configure Action Bar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.configure(actionBar, false, navigationHelper.getIcon(this, "list"));
			ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
		}
				
	   // Has to come before the CookieSyncManager.getInstance() calls in onPause and onResume,
	   // which throw IllegalStateException without a created instance.
	   CookieSyncManager.createInstance(this);
	   webView = (WebView) findViewById(R.id.webView1);
	   //Chrome client
	    webView.setWebChromeClient(new Custompage315119ChromeClient(this));
	    if(geolocationEnabled == true){
	    	webView.getSettings().setGeolocationEnabled(true);
	    }
	   webView.setWebViewClient(new PageWebViewClient(this));
	   //Script running enabled
	   webView.getSettings().setJavaScriptEnabled(true);
		// Allow scripts to open windows.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
	    //Enable database storage
	    webView.getSettings().setDatabaseEnabled(true);
	    //HTML5 support
	    String databasePath = "/data/data/" + getPackageName() + "/databases/";
	    webView.getSettings().setDatabasePath(databasePath);
	    webView.getSettings().setDomStorageEnabled(true);
	    
    // Enable plugins if supported.
    if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 ){
	      // setPluginState was added in API 8, one level above ECLAIR_MR1, hence the version
	      // check.
	      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }	 
    // Zoom and overview settings
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);
    //Download
    webView.setDownloadListener(new PageDownloadListener(this));
    // Remains empty without an intent, and getStringExtra yields null if the extra is missing.
    // Either way the code below restores saved state or loads the default page.
    String pageId = "";
    Intent oIntent = getIntent();
	if(oIntent != null){
        pageId = oIntent.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");	
    }
    if(savedInstanceState == null && pageId != null && !pageId.equals("")) {
	   String htmlPage = "file:///android_asset/" + "Custompage" + "315119" + pageId;
	   webView.loadUrl(PageWebViewClient.isAssetUrl(htmlPage) ? htmlPage : getString(R.string.Custompage315119_webview_content));
    }
    else if (savedInstanceState != null) {
      webView.restoreState(savedInstanceState);
    } else {
      webView.loadUrl(getString(R.string.Custompage315119_webview_content));
    }
    
    //Activity lifecycle
	ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ContentLayoutMode.NONE);
    
    //Session Management
    SessionHelper.startSession(this);	
	}

@Override
protected Dialog onCreateDialog(int id) {
  Dialog dialog;
  switch (id) {
  	case 0:
  		// Id 0 is built by DialogFactory; every other id falls to the Activity default, which
  		// yields null.
  		dialog = DialogFactory.createDialog(this);
  		break;
  	default:
  		dialog = super.onCreateDialog(id);
  }
  return dialog;
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
  MenuInflater inflater = getSupportMenuInflater();
  inflater.inflate(R.menu.webview_options_menu, menu);

  // Add Action Bar Buttons.
  ActionBarHelper.addMenuItems(inflater, menu);

  refreshItem = menu.findItem(R.id.refresh);
  // Set progress (loading) style in case it is currently loading the page.
  if (loading) {
    showProgress();
  }
  return super.onCreateOptionsMenu(menu);
}

@Override
protected void onDestroy() {
	 //Activity lifecycle
	 ActivityLifecycleHelper.onDestroy(this);
	 super.onDestroy();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
  boolean result = true;

  // While the WebView has history, back goes one page back and the key is consumed. Otherwise the
  // superclass handles it and onBackPressed follows.
  if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
    webView.goBack();
  } else {
    result = super.onKeyDown(keyCode, event);
  }

  return result;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
  boolean result = true;	 
  switch (item.getItemId()) {
  case R.id.refresh:
    if(webView != null){
        webView.reload();
    }
    break;
  default:
		  // Let the action bar helper handle the item first.
		  if (!ActionBarHelper.handleMenuItem(this, item)) {
	    // Returns false only if neither ActionBarHelper nor the superclass claims the item;
	    // refresh is always reported as handled.
	    if (!super.onOptionsItemSelected(item)) {
	      result = false;
	    }
	  }
	}
	return result;
}

@Override
protected void onPause() {
	 //Activity lifecycle
	 ActivityLifecycleHelper.onPause(this);
	 super.onPause();
	 // The helper is notified before the superclass. The WebView pause is done by reflection, and
	 // cookie syncing halts until onResume starts it again.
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
  //Activity lifecycle
  ActivityLifecycleHelper.onResume(this);
}

@Override
protected void onSaveInstanceState(Bundle outState) {
  super.onSaveInstanceState(outState);
  // The bundle filled here is what onCreate passes to restoreState on recreation.
  webView.saveState(outState);
}

@Override
protected void onStart() {
	 // Called on each return to the foreground, so the navigation list is set back to this page
	 // every time.
	 super.onStart();
	 //Activity lifecycle
	 ActivityLifecycleHelper.onStart(this);
	 
	 //Select the page in the page list.
	 ActionBarHelper.selectNavigationItem(getSupportActionBar(), navigationIndex);
	 
}

@Override
protected void onStop() {
	 super.onStop();
	 //Activity lifecycle
	 ActivityLifecycleHelper.onStop(this);
}
}

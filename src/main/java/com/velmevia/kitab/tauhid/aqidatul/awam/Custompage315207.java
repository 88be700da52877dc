/*
 * Hosts one page of in-app content in a WebView with an action bar, an options menu and a refresh
 * progress indicator. onCreate sets up action bar navigation and configures the WebView. It then
 * chooses what to show: the saved WebView state if the activity is being recreated, otherwise a
 * page under this class's asset folder named by an intent extra, falling back to a string
 * resource. Lifecycle callbacks forward to ActivityLifecycleHelper and pause or resume the WebView
 * and cookie syncing. The back key walks the WebView history before leaving the activity.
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

public class Custompage315207 extends SherlockActivity
{
	/**
	 * Static, so one instance serves every Custompage315207; used here only for the action bar
	 * icon.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();
	
	/**
	 * -1 means not yet known; onCreate fills it from ActionBarHelper and onStart reselects it.
	 */
	int navigationIndex = -1;
	
	/**
	 * Null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing before the
	 * menu exists.
	 */
	private MenuItem refreshMenuItem;

	private int pendingIndex = -1;

	WebView webView;
	boolean reserved = false;
	/**
	 * Read when the menu is built: if already true then, the refresh item starts out showing
	 * progress.
	 */
	boolean showProgressOnMenu = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	// Calls a no-argument WebView method by name, ignoring it if unavailable
	private void invokeWebViewMethod(String methodName)
	{
		// A null webView makes this a no-op, and an exception thrown inside the invoked method is
		// swallowed as well.
		if (this.webView != null)
		{
			try
			{
				Method method = WebView.class.getMethod(methodName);
				method.invoke(this.webView);
			}
			catch (NoSuchMethodException e) { }
			catch (IllegalAccessException e) { }
			catch (InvocationTargetException e) { }
		}
	}	
	
	protected final void showProgress()
	{
        if (this.refreshMenuItem != null)
        {
        	// Swaps the refresh icon for an indeterminate progress view; hideProgress clears the
        	// action view to bring the icon back.
        	this.refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
	}
	
	protected final void hideProgress()
	{
		if (this.refreshMenuItem != null)
		{
	        this.refreshMenuItem.setActionView(null);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custompage315207);
		if (navigationIndex == -1)
		{
			navigationIndex = ActionBarHelper.getNavigationIndex(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			ActionBarHelper.configure(actionBar, false, navigationHelper.getIcon(this, "list"));
			ActionBarHelper.setupNavigation(this, actionBar, navigationIndex);
		}
		// Creates the cookie sync singleton that onPause and onResume later fetch with
		// getInstance.
		CookieSyncManager.createInstance(this);
		this.webView = (WebView)this.findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new Custompage315207WebChromeClient(this));
		if (this.geolocationEnabled)
		{
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new PageWebViewClient(this));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		// The plugin setting is applied only above ECLAIR_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
		this.webView.setDownloadListener(new PageDownloadListener(this));
		String navigationUrl = "";
		Intent intent = getIntent();
		if (intent != null)
		{
			// getStringExtra gives null when the extra is absent, which the next check treats like
			// an empty string.
			navigationUrl = intent.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
		}
		// Saved state wins over the extra: when the activity is recreated the same intent may
		// still carry a page, but the WebView history is restored instead.
		if ((navigationUrl == null) || navigationUrl.equals("") || (savedInstanceState != null))
		{
			if (savedInstanceState != null)
			{
				this.webView.restoreState(savedInstanceState);
			}
			else
			{
				this.webView.loadUrl(getString(R.string.Custompage315207_webview_content));
			}		
		}
		else
		{
			String url = "file:///android_asset/Custompage315207" + navigationUrl;
			this.webView.loadUrl(PageWebViewClient.isAssetUrl(url) ? url : getString(R.string.Custompage315207_webview_content));
		}
		ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ContentLayoutMode.NONE);
		SessionHelper.startSession(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case 0:
				return DialogFactory.createDialog(this);
			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(menuInflater, menu);
		// Looked up only after the helper adds its items, so the search covers the combined menu.
		this.refreshMenuItem = menu.findItem(R.id.refresh);
		if (this.showProgressOnMenu)
		{
			this.showProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Consumes the back key while the WebView has history to go back to; otherwise the
		// superclass handles it as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack())
        {
            this.webView.goBack();
            return true;
        }
		return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Stays true for refresh; becomes false only when neither ActionBarHelper nor the
		// superclass claims another item.
		boolean result = true;
		switch (item.getItemId())
		{
			case R.id.refresh:
				if (this.webView != null)
				{
					this.webView.reload();
				}
				break;
			default:
				if (!ActionBarHelper.handleMenuItem(this, item))
				{
					if (!super.onOptionsItemSelected(item))
					{
						result = false;
					}
				}
				break;
		}
		return result;
	}

	@Override
	protected void onPause()
	{
		// Pause order: helper, superclass, WebView, then cookie syncing stops; onResume mirrors
		// this with the helper last.
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

	@Override
    protected void onSaveInstanceState(Bundle outState)
	{
        super.onSaveInstanceState(outState);
        // Writes WebView history into the bundle that onCreate later passes to restoreState.
        this.webView.saveState(outState);
    }
	
	@Override
	protected void onStart()
	{
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		ActionBarHelper.selectNavigationItem(this.getSupportActionBar(), this.navigationIndex);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}
}

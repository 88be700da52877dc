/*
 * Shows one page of bundled HTML content in a WebView inside an action-bar activity. onCreate sets
 * up the action bar, the WebView and its clients, then chooses what to load. On re-creation it
 * restores the saved WebView state; otherwise it loads the asset page named by the intent's
 * NAVIGATION_PAGE extra if isAssetUrl accepts it, and falls back to the default URL from string
 * resources. The other lifecycle callbacks forward to ActivityLifecycleHelper and pause or resume
 * the WebView and cookie syncing. The back key walks WebView history before leaving, and the
 * menu's refresh item can show a progress view.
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
import java.net.URI;
import java.net.URISyntaxException;

public class Custompage315115 extends SherlockActivity
{
	/**
	 * Shared by every instance; used here only to look up the "list" icon for the action bar.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();

	WebView webView;


	/**
	 * -1 means not yet resolved, so onCreate asks ActionBarHelper; onStart reselects this index
	 * each time the activity starts.
	 */
	int navigationIndex = -1;

	/**
	 * Null until onCreateOptionsMenu runs, which is why both progress methods check it first.
	 */
	private MenuItem refreshItem;

	private int pendingIndex = -1;

	boolean unusedFlag = false;
	boolean showProgressOnCreate = false;
	boolean geolocationEnabled = false;
	/**
	 * Drives four WebView settings together in onCreate: zoom controls, zoom support, overview
	 * mode and wide viewport.
	 */
	private boolean zoomEnabled = true;

	// Calls the named no-argument WebView method reflectively; failures are ignored.
	private void invokeWebViewMethod(String methodName)
	{
		if (webView == null)
		{
			return;
		}
		try
		{
			// getMethod finds only public methods, so a WebView without a public no-argument
			// method of this name throws NoSuchMethodException and the call is skipped.
			Method method = WebView.class.getMethod(methodName);
			method.invoke(webView);
		}
		catch (NoSuchMethodException e) {}
		catch (IllegalAccessException e) {}
		catch (InvocationTargetException e) {}
	}

	// Returns true if the URL resolves to a location under the bundled assets.
	private static boolean isAssetUrl(String url)
	{
		try
		{
			URI uri = new URI(url);
			String path = uri.getPath();
			if (!"file".equals(uri.getScheme()) || uri.getRawAuthority() != null || path == null)
			{
				return false;
			}
			// Rebuilding from the decoded path lets normalize fold percent-encoded dots too.
			// Example: /android_asset/Custompage315115/../../etc/x becomes /etc/x and is rejected,
			// while /android_asset/Custompage315115/a.html is unchanged and accepted.
			String normalized = new URI(null, null, path, null).normalize().getPath();
			return normalized != null && normalized.startsWith("/android_asset/");
		}
		catch (URISyntaxException e)
		{
			// A URL with characters illegal in a URI, such as a raw space, ends here and counts as
			// not an asset.
			return false;
		}
	}

	protected final void showRefreshProgress()
	{
		if (refreshItem != null)
		{
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideRefreshProgress()
	{
		if (refreshItem != null)
		{
			refreshItem.setActionView(null);
		}
	}
	@Override
	public void onBackPressed()
	{
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage315115);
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

		// Must run before onPause and onResume call CookieSyncManager.getInstance, which needs an
		// existing instance.
		CookieSyncManager.createInstance(this);

		// onKeyDown and onSaveInstanceState use webView without a null check, so the layout must
		// contain webView1.
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new Custompage315115ChromeClient(this));
		if (geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		// Stays empty with no intent; getStringExtra gives null when the extra is absent, and both
		// cases lead to the default page.
		String page = "";
		Intent requestIntent = getIntent();
		if (requestIntent != null)
		{
			page = requestIntent.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
		}
		// Saved state wins over the extra, so a re-created activity shows its restored history
		// instead of reloading the requested page.
		if (savedInstanceState != null || page == null || page.equals(""))
		{
			if (savedInstanceState != null)
			{
				webView.restoreState(savedInstanceState);
			}
			else
			{
				webView.loadUrl(getString(R.string.Custompage315115_webview_content));
			}
		}
		else
		{
			String webViewBaseUrl = "file:///android_asset/Custompage315115";
			String requestedPage = webViewBaseUrl+page;
			if (isAssetUrl(requestedPage))
			{
				webView.loadUrl(requestedPage);
			}
			else
			{
				// A page that fails isAssetUrl gets the default content instead.
				webView.loadUrl(getString(R.string.Custompage315115_webview_content));
			}
		}

		ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ContentLayoutMode.NONE);

		SessionHelper.startSession(this);
	}
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case 0:
			// Dialog id 0 is built by DialogFactory; any other id goes to the framework.
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.addMenuItems(inflater, menu);

		// Kept so the progress methods can swap this item's action view later.
		refreshItem = menu.findItem(R.id.refresh);
		if (showProgressOnCreate)
		{
			showRefreshProgress();
		}

		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onDestroy()
	{
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Back steps through WebView history first; only when there is none does the key reach the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			handled =  true;
		}
		else {
			handled =  super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;

		switch (item.getItemId())
		{
		case R.id.refresh:
			if (webView != null)
			{
				webView.reload();
			}
			break;
		default:
			// Returns false only when neither ActionBarHelper nor the superclass claims the item;
			// refresh always reports handled.
			if(!ActionBarHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item))
			{
				handled = false;
			}
			break;
		}
		return handled;
	}
	@Override
	protected void onPause()
	{
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// The WebView pauses after the activity, then cookie syncing stops; onResume runs these in
		// reverse order.
		invokeWebViewMethod("onPause");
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
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the bundle that onCreate later hands to restoreState.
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
	protected void onStop()
	{
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}
}

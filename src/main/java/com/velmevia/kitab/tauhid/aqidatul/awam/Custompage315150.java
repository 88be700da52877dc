/*
 * Displays one WebView page inside an action bar that offers navigation and a refresh item. The
 * page is a packaged asset named by an intent extra, or a default content string. onCreate
 * prepares the action bar and WebView, then loads a URL or restores history from the saved bundle.
 * Lifecycle callbacks forward to ActivityLifecycleHelper and pause or resume the WebView and
 * cookie syncing alongside the activity. The back key is used on WebView history before the
 * activity is left. onPause and onResume need the CookieSyncManager instance that onCreate
 * creates.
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

public class Custompage315150 extends SherlockActivity {

    /**
     * Bound in onCreate. onKeyDown and onSaveInstanceState call it without checking for null,
     * trusting onCreate has run.
     */
    WebView webView;
    /**
     * A static helper shared across all instances of this activity; onCreate uses it only to fetch
     * the "list" icon.
     */
    private static NavigationHelper actionBarIcons = new NavigationHelper();
    private MenuItem refreshItem;
    /**
     * -1 stands for "unknown". Only then does onCreate fetch the index from ActionBarHelper, and
     * onStart reselects it.
     */
    int navigationIndex = -1;
    private int savedIndex = -1;
    boolean pendingFlag = false;
    /**
     * Read in onCreateOptionsMenu, so a spinner requested before the menu existed is shown when it
     * appears.
     */
    boolean showRefreshProgress = false;
    /**
     * False unless set before onCreate, so geolocation stays at the WebView default.
     */
    boolean geolocationEnabled = false;
    /**
     * A single switch for built-in zoom controls, zoom support, overview mode and wide viewport.
     */
    private boolean zoomEnabled = true;

    /**
     * Uses reflection to call a public no-argument WebView method by name. Missing methods, access
     * errors and exceptions thrown by the call are all ignored, and a null webView is skipped.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }

    /**
     * Shows an indeterminate progress layout in the refresh item's place; a no-op while
     * refreshItem is null before the menu is built.
     */
    protected final void showProgress() {
        if (refreshItem != null)
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    /**
     * Removing the action view returns the refresh item to normal; it does nothing before the menu
     * exists.
     */
    protected final void hideProgress() {
        if (refreshItem != null)
            refreshItem.setActionView(null);
    }

    @Override
    public void onBackPressed() {
        // Notified ahead of the superclass, whose default handling can finish the activity.
        ActivityLifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custompage315150);

        if (navigationIndex == -1)
            navigationIndex = ActionBarHelper.getNavigationIndex(this);

        // Obtain the action bar handle using
        // getSupportActionBar to obtain a local ActionBar handle
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ActionBarHelper.configure(ab, false, actionBarIcons.getIcon(this, "list"));
            ActionBarHelper.setupNavigation(this, ab, navigationIndex);
        }

        // Must come before CookieSyncManager.getInstance, which onPause and onResume call.
        CookieSyncManager.createInstance(this);
        webView = ((WebView) findViewById(R.id.webView1));
        webView.setWebChromeClient(new ChromeClient315150(this));
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Plugin state is applied only above API level ECLAIR_MR1 (7).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new PageDownloadListener(this));

        // Examine the page intent variable
        String selectedPage = "";
        Intent intent = getIntent();
        if (intent != null)
            selectedPage = intent.getStringExtra("com.velmevia.kitab.tauhid.aqidatul.awam.NAVIGATION_PAGE");
        String url = "file:///android_asset/Custompage315150" + selectedPage;

        // A fresh start with a non-empty extra loads the URL when PageWebViewClient.isAssetUrl
        // accepts it, and the default content otherwise. Recreation restores saved WebView state
        // regardless of the extra. Everything else loads the default content string.
        if (savedInstanceState == null && selectedPage != null && !selectedPage.equals(""))
            webView.loadUrl(PageWebViewClient.isAssetUrl(url) ? url : getString(R.string.Custompage315150_webview_content));
        else if (savedInstanceState != null)
            webView.restoreState(savedInstanceState);
        else
            webView.loadUrl(getString(R.string.Custompage315150_webview_content));

        ActivityLifecycleHelper.setupContentLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ContentLayoutMode.NONE);

        SessionHelper.startSession(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Dialog 0 is made by DialogFactory; other ids use the superclass default.
        switch (id) {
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
        refreshItem = menu.findItem(R.id.refresh);
        // Shows a spinner that was requested before refreshItem was available.
        if (showRefreshProgress)
            showProgress();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back first pops WebView history. Only when none remains does the superclass handle it
        // and leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // Refresh reloads and reports the item handled even with a null webView. Any other item
        // goes to ActionBarHelper, then to the superclass if not handled.
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null)
                    webView.reload();
                ret = true;
                break;
            default:
                ret = ActionBarHelper.handleMenuItem(this, item);
                if (!ret) {
                    ret = super.onOptionsItemSelected(item);
                }
                break;
        }

        return ret;
    }

    @Override
    protected void onPause() {
        // Helper, superclass, WebView pause, then cookie sync stop; onResume runs the reverse
        // order.
        ActivityLifecycleHelper.onPause(this);
        super.onPause();
        // Through reflection this is simply skipped where WebView has no public onPause.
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts WebView history into the bundle that onCreate passes to restoreState.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs every start, reselecting this screen's navigation item each time it reappears.
        ActivityLifecycleHelper.onStart(this);

        // Set the selected navigation item
        ActionBarHelper.selectNavigationItem(getSupportActionBar(), navigationIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.onStop(this);
    }
}

package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service that the pages' lifecycle hooks feed. The app shows no banner
 * (ContentLayoutMode.NONE), so each hook only logs and changes nothing.
 */
public final class ActivityLifecycleHelper {

	private static final String TAG = "ActivityLifecycleHelper";

	private ActivityLifecycleHelper() {
	}

	/**
	 * Only logs; with ContentLayoutMode.NONE the layout is left as it is.
	 */
	public static void setupContentLayout(Activity activity, LinearLayout layout, ContentLayoutMode mode) {
		log("setupContentLayout " + mode, activity);
	}

	public static void onStart(Activity activity) {
		log("onStart", activity);
	}

	public static void onStop(Activity activity) {
		log("onStop", activity);
	}

	public static void onPause(Activity activity) {
		log("onPause", activity);
	}

	public static void onResume(Activity activity) {
		log("onResume", activity);
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy", activity);
	}

	public static void onBackPressed(Activity activity) {
		log("onBackPressed", activity);
	}

	private static void log(String event, Activity activity) {
		// Logs at debug level with the simple class name, for example "onStart Custompage315110".
		Log.d(TAG, event + " " + activity.getClass().getSimpleName());
	}
}

package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the analytics session that the pages start; it only logs. */
public final class SessionHelper {

	private SessionHelper() {
	}

	/**
	 * Needs a non-null activity, and only its simple class name reaches the debug log.
	 */
	public static void startSession(Activity activity) {
		Log.d("SessionHelper", "startSession " + activity.getClass().getSimpleName());
	}
}

/*
 * Builds the About dialog from the app name and the version name read from the package manager,
 * with a single OK button whose null listener leaves the click to the dialog's default dismissal.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

public final class DialogFactory {

	private DialogFactory() {
	}

	// Dialog 0: About, with the app's name and version.
	public static Dialog createDialog(Activity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the running package becomes an unchecked exception, so no dialog
			// is built.
			throw new IllegalStateException(e);
		}
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.version, version))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}

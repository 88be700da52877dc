/*
 * Static helpers the book's pages share to set up their action bar: a list-navigation spinner over
 * every activity in NavigationHelper.PAGES, the common menu, and the About dialog hook. A page's
 * index in that list is both its spinner row and the key used to start another page, so the list
 * and R.array.page_titles must stay in the same order.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public final class ActionBarHelper {

	private ActionBarHelper() {
	}

	// The page's position in the page list.
	public static int getNavigationIndex(Context context) {
		// Returns -1 when the context's class is not in PAGES.
		return NavigationHelper.PAGES.indexOf(context.getClass());
	}

	public static void configure(ActionBar bar, boolean showTitle, int icon) {
		bar.setDisplayShowTitleEnabled(showTitle);
		bar.setIcon(icon);
	}

	// Puts the bar in list navigation over the pages; choosing another page starts it.
	public static void setupNavigation(final Activity activity, ActionBar bar, final int index) {
		ArrayAdapter<CharSequence> pages = ArrayAdapter.createFromResource(bar.getThemedContext(),
				R.array.page_titles, com.actionbarsherlock.R.layout.sherlock_spinner_item);
		pages.setDropDownViewResource(com.actionbarsherlock.R.layout.sherlock_spinner_dropdown_item);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		bar.setListNavigationCallbacks(pages, new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int position, long id) {
				// Choosing the current page's own row starts nothing, so the selection call below
				// never launches a second copy of the page.
				if (position != index) {
					activity.startActivity(new Intent(activity, NavigationHelper.PAGES.get(position)));
				}
				// Every position counts as handled, including the page's own row.
				return true;
			}
		});
		selectNavigationItem(bar, index);
	}

	// Selects the page's own entry again, as when the user comes back to the page.
	public static void selectNavigationItem(ActionBar bar, int index) {
		bar.setSelectedNavigationItem(index);
	}

	public static void addMenuItems(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.common_menu, menu);
	}

	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			// Asks for managed dialog 0 through the activity's showDialog. Any other menu id
			// returns false so the caller can handle it.
			activity.showDialog(0);
			return true;
		}
		return false;
	}
}

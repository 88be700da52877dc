/*
 * Prints the launcher page as it appears after start: its class name, the WebView's URL, the page
 * list with an asterisk on the selected entry, and the options-menu titles. The entry names are
 * read from the first Spinner in the window's view tree, because the action bar calls used here
 * give only the item count and the selected index.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.app.Activity;
import android.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Spinner;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the host's part. It starts the app's launcher activity as Android
 * would and prints what the screen shows. Its name keeps it out of a plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity page = PageJobsTest.launch().get();

		System.out.println("Started " + page.getClass().getSimpleName());
		System.out.println("Page: " + ((WebView) page.findViewById(R.id.webView1)).getUrl());
		ActionBar bar = page.getActionBar();
		Spinner pageList = findSpinner(page.getWindow().getDecorView());
		System.out.println("Page list:");
		for (int i = 0; i < bar.getNavigationItemCount(); i++) {
			// Unselected entries get three spaces, so every name lines up with the marked one.
			String mark = i == bar.getSelectedNavigationIndex() ? " * " : "   ";
			System.out.println(mark + pageList.getAdapter().getItem(i));
		}
		Menu menu = new MenuBuilder(page);
		page.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		System.out.println("Menu:");
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("   " + menu.getItem(i).getTitle());
		}
	}

	/**
	 * Depth-first search that checks each view before its children, and the children in order. It
	 * returns the first Spinner it finds, or null if the tree has none.
	 */
	private static Spinner findSpinner(View view) {
		if (view instanceof Spinner) {
			return (Spinner) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Spinner spinner = findSpinner(group.getChildAt(i));
				if (spinner != null) {
					return spinner;
				}
			}
		}
		return null;
	}
}

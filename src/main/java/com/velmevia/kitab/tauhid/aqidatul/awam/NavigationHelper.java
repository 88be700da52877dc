/*
 * Keeps the fixed order of page activities. ActionBarHelper starts PAGES.get(n) for spinner row n
 * and finds a page's own row with indexOf, so this list must match R.array.page_titles entry for
 * entry, and a page left out gets index -1. It also resolves drawable ids by name.
 */
package com.velmevia.kitab.tauhid.aqidatul.awam;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Not final and keeps the default public constructor, since getIcon is an instance method and
 * needs an instance.
 */
public class NavigationHelper {

	// The pages of the book, in the order of the action bar's page list (R.array.page_titles).
	static final List<Class<?>> PAGES = Arrays.<Class<?>>asList(
			Custompage315110.class, Custompage315111.class, Custompage315112.class, Custompage315113.class,
			Custompage315114.class, Custompage315115.class, Custompage315116.class, Custompage315117.class,
			Custompage315118.class, Custompage315119.class, Custompage315120.class, Custompage315121.class,
			Custompage315122.class, Custompage315123.class, Custompage315124.class, Custompage315125.class,
			Custompage315126.class, Custompage315127.class, Custompage315128.class, Custompage315134.class,
			Custompage315136.class, Custompage315140.class, Custompage315142.class, Custompage315144.class,
			Custompage315145.class, Custompage315147.class, Custompage315148.class, Custompage315150.class,
			Custompage315164.class, Custompage315166.class, Custompage315170.class, Custompage315171.class,
			Custompage315191.class, Custompage315192.class, Custompage315194.class, Custompage315196.class,
			Custompage315199.class, Custompage315204.class, Custompage315207.class, Custompage315209.class,
			Custompage315211.class, Custompage315212.class, Custompage315213.class, Custompage315214.class);

	// Returns the drawable resource of the given name.
	public int getIcon(Context context, String name) {
		// getIdentifier returns 0 when this package has no drawable of that name, so a misspelled
		// icon name yields 0 rather than an exception.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}

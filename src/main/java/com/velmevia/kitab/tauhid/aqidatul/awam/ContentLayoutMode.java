package com.velmevia.kitab.tauhid.aqidatul.awam;

// How the ad service would place its banner in a page's content layout; this app shows none.
public enum ContentLayoutMode {
	/**
	 * The only mode; setupContentLayout receives it but only logs it.
	 */
	NONE
}

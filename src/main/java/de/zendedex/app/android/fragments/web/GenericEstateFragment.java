/*
 * Estate list variant of the generic web view fragment. Unlike the address and calendar variants,
 * it keeps its own drawer flag.
 */
package de.zendedex.app.android.fragments.web;

import org.jetbrains.annotations.NotNull;

public class GenericEstateFragment extends GenericWebViewFragment {

	/**
	 * Defaults to false, so getHasDrawer reports no drawer until setHasDrawer runs.
	 */
	private boolean hasDrawer;

	@Override
	protected boolean getHasDrawer() {
		return hasDrawer;
	}

	@Override
	protected void setHasDrawer(boolean hasDrawer) {
		this.hasDrawer = hasDrawer;
	}

	@Override
	protected int getTitleId() {
		// string resource id of the title
		return 2131953087;
	}

	@NotNull
	@Override
	protected String getDrawerMenu() {
		return "menu.estates";
	}

	@NotNull
	@Override
	protected String getAnalyticsScreenName() {
		return "Real Estate List";
	}

}

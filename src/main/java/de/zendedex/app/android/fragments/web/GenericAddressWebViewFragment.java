/*
 * Supplies the address list's title resource, drawer menu key and analytics name to the generic
 * web view fragment it extends.
 */
package de.zendedex.app.android.fragments.web;

import org.jetbrains.annotations.NotNull;

/**
 * GenericAddressWebViewFragment fragment
 * The website has a drawer whose menu is chosen by getDrawerMenu()
 */
public class GenericAddressWebViewFragment extends GenericWebViewFragment {

	@Override
	protected int getTitleId() {
		// string resource id of the title
		return 2131951621;
	}

	@NotNull
	@Override
	protected String getDrawerMenu() {
		return "menu.addresses";
	}

	@NotNull
	@Override
	protected String getAnalyticsScreenName() {
		// This is a plain literal, so it stays the same whatever the device language.
		return "Address List";
	}

}

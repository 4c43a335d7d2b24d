/*
 * Supplies the calendar's title resource, drawer menu key and analytics name to the generic web
 * view fragment it extends.
 */
package de.zendedex.app.android.fragments.web;

import org.jetbrains.annotations.NotNull;

/**
 * GenericCalendarWebViewFragment fragment
 * The website has a drawer whose menu is chosen by getDrawerMenu()
 */
public class GenericCalendarWebViewFragment extends GenericWebViewFragment {

	@Override
	protected int getTitleId() {
		// string resource id of the title
		return 2131953205;
	}

	@NotNull
	@Override
	protected String getDrawerMenu() {
		// This key follows the same "menu." scheme as the address and estate fragments, with a
		// calendar suffix.
		return "menu.calendar";
	}

	@NotNull
	@Override
	protected String getAnalyticsScreenName() {
		return "Calendar";
	}

}

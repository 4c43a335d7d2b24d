/*
 * Calendar web-view screen with a navigation drawer. The factory stores the CALENDAR ordinal under
 * the page key, so the page depends on enum order.
 */
package de.zendedex.app.android.fragments.web

import android.os.Bundle
import de.zendedex.app.base.backend.SmartMobilePage

class CalendarFragment : GenericCalendarWebViewFragment() {

    override var hasDrawer: Boolean = true

    companion object {
        fun newInstance(): CalendarFragment {
            val fragment = CalendarFragment()
            val args = Bundle()
            args.putInt(
                "extra.smart.mobile.page",
                SmartMobilePage.CALENDAR.ordinal
            )
            fragment.arguments = args
            return fragment
        }
    }
}

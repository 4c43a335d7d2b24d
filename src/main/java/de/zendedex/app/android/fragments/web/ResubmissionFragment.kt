/*
 * Resubmissions screen with a drawer menu and an analytics name, picking its page by enum
 * position.
 */
package de.zendedex.app.android.fragments.web

import android.os.Bundle

import de.zendedex.app.R
import de.zendedex.app.base.backend.SmartMobilePage

class ResubmissionFragment : GenericWebViewFragment() {
    override val titleId = R.string.menu_resubmissions
    override var hasDrawer = true
    override val drawerMenu = "menu.resubmissions"
    override val analyticsScreenName = "Resubmissions"

    companion object {
        fun newInstance() = ResubmissionFragment().apply {
            // The ordinal is stored, so reordering SmartMobilePage entries changes which page
            // saved arguments select.
            arguments = Bundle().apply { putInt("extra.smart.mobile.page", SmartMobilePage.RESUBMISSION.ordinal) }
        }
    }
}

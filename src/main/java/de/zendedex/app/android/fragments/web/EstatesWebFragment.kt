/*
 * Estates web-view screen with a navigation drawer and the estates title. It builds arguments the
 * same way as the address screen, with ESTATE for the list page and ESTATE_DETAIL for a single
 * record.
 */
package de.zendedex.app.android.fragments.web

import android.os.Bundle
import de.zendedex.app.android.R
import de.zendedex.app.base.backend.SmartMobilePage

class EstatesWebFragment : GenericEstateFragment() {


    override var hasDrawer = true

    override val titleId = R.string.estates_title

    companion object {
        fun newInstance(): EstatesWebFragment {
            val fragment = EstatesWebFragment()
            val args = Bundle()
            args.putInt(
                "extra.smart.mobile.page",
                SmartMobilePage.ESTATE.ordinal
            )
            fragment.arguments = args
            return fragment
        }

        fun newInstance(id: Int): EstatesWebFragment {
            val fragment = newInstance()
            // The list arguments are reused, then marked as a detail view. The id names the estate
            // to open, and the page key is replaced with the detail page.
            fragment.arguments?.putBoolean("extra.is.detail.view", true)
            fragment.arguments?.putInt("extra.smart.mobile.id", id)
            fragment.arguments?.putInt(
                "extra.smart.mobile.page",
                SmartMobilePage.ESTATE_DETAIL.ordinal
            )
            return fragment
        }
    }

}

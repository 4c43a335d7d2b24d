/*
 * Address web-view screen with a navigation drawer and the address title. Its factories store
 * which page to load as a SmartMobilePage ordinal under "extra.smart.mobile.page".
 */
package de.zendedex.app.android.fragments.web

import android.os.Bundle
import de.zendedex.app.android.R
import de.zendedex.app.base.backend.SmartMobilePage

class AddressWebFragment : GenericAddressWebViewFragment() {
    override var hasDrawer = true

    override val titleId = R.string.common_address

    companion object {
        fun newInstance(): AddressWebFragment {
            val fragment = AddressWebFragment()
            val args = Bundle()
            args.putInt(
                "extra.smart.mobile.page",
                SmartMobilePage.ADDRESS.ordinal
            )
            fragment.arguments = args
            return fragment
        }

        fun newInstance(id: Int): AddressWebFragment {
            val fragment = newInstance()
            // The arguments are non-null because newInstance() set them. The page key is then
            // overwritten with ADDRESS_DETAIL, and the detail flag and record id are added.
            fragment.arguments?.putBoolean("extra.is.detail.view", true)
            fragment.arguments?.putInt("extra.smart.mobile.id", id)
            fragment.arguments?.putInt(
                "extra.smart.mobile.page",
                SmartMobilePage.ADDRESS_DETAIL.ordinal
            )
            return fragment
        }
    }


}

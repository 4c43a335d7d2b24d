/*
 * Help screen with no navigation drawer.
 */
package de.zendedex.app.android.fragments.web

import android.os.Bundle

import de.zendedex.app.R

class HelpFragment : GenericWebViewFragment() {
    override val titleId = R.string.menu_help
    override var hasDrawer = false

    companion object {
        fun newInstance(url: String?) = HelpFragment().apply {
            // The url, possibly null, is stored under the same "extra.web" key that
            // WebViewFragment uses.
            arguments = Bundle().apply { putString("extra.web", url) }
        }
    }
}

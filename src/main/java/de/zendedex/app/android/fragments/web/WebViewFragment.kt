/*
 * Plain web screen for any URL passed in, using -1 instead of a string resource title.
 */
package de.zendedex.app.android.fragments.web

import android.os.Bundle

class WebViewFragment : GenericWebViewFragment() {
    override val titleId = -1

    companion object {
        fun newInstance(url: String?) = WebViewFragment().apply {
            arguments = Bundle().apply { putString("extra.web", url) }
        }
    }
}

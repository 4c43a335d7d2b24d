/*
 * Supplies a new WebViewFragment as the overridden shareFragment of ShareActivity unless a
 * different fragment is passed in.
 */
package de.zendedex.app.android.activities

import androidx.fragment.app.Fragment

import androidx.viewbinding.ViewBinding

import de.zendedex.app.android.fragments.web.WebViewFragment

class WebActivity<B : ViewBinding>(
    override var shareFragment: Fragment = WebViewFragment()
) : ShareActivity()

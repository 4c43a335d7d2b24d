/*
 * Privacy policy screen whose URL is read from generalRepository on each access, not fixed at
 * creation.
 */
package de.zendedex.app.android.fragments.web

import de.zendedex.app.R

class PrivacyPolicyFragment : OnOfficeWebsiteFragment() {
    override val titleId = R.string.menu_privacy_policy
    override val url get() = generalRepository.privacyPolicyURL

    companion object {
        fun newInstance() = PrivacyPolicyFragment()
    }
}

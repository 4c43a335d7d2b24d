/*
 * Shows the imprint as HTML built from the backend's imprint fields, replacing the base class's
 * URL and login link loading. load first shows the copy kept in shared preferences, then requests
 * the imprint in the device language. A response replaces both the kept copy and the page, while a
 * failure only hides the loading layout.
 */
package de.zendedex.app.android.fragments.web

import android.content.Context
import android.text.Html
import de.zendedex.app.android.R
import de.zendedex.app.base.Constants
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_IMPRINT
import de.zendedex.app.base.backend.models.ImprintResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.parameters.ReadImprintParameters
import java.util.Locale

/**
 * The customer's imprint, loaded from the backend; the last one loaded is shown while offline.
 */
class ImprintFragment : GenericWebViewFragment() {

    override val titleId: Int = R.string.pref_title_impress

    private class ReadImprint(context: Context) :
        GenericBackendRequest<String, ImprintResponse>(String::class.java, ImprintResponse::class.java, context) {
        override fun getAction(): List<MultiAction> = listOf(
            MultiAction(ACTION_READ, "", RESOURCE_TYPE_IMPRINT, null, 0, ReadImprintParameters(Locale.getDefault().language))
        )
    }

    override fun load() {
        val context = requireContext()
        val prefs = context.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
        // The stored copy is shown at once, so there is content offline and before the response
        // arrives.
        prefs.getString(Constants.SHARED_PREF_IMPRINT, null)?.let { show(it) }
        showLoading(true)
        ReadImprint(context).execute(object : BackendCallback<String, ImprintResponse> {
            override fun onResponse(records: List<Record<String, ImprintResponse>>?) {
                val imprint = records?.firstOrNull()?.elements ?: return
                // Each non-blank value is HTML-escaped with its newlines turned into <br>, and the
                // values are joined with <br> in the map's order; e.g. "Name" and "Street 1\nCity"
                // give "Name<br>Street 1<br>City".
                val html = imprint.entries
                    .filter { it.value != null && it.value.toString().isNotBlank() }
                    .joinToString("<br>") { Html.escapeHtml(it.value.toString()).replace("\n", "<br>") }
                prefs.edit().putString(Constants.SHARED_PREF_IMPRINT, html).apply()
                activity?.runOnUiThread { if (view != null) show(html) }
            }

            override fun onFailure(error: OnOfficeError) {
                activity?.runOnUiThread { if (view != null) showLoading(false) }
            }
        })
    }

    private fun show(html: String) {
        // The fragment is wrapped in a minimal page; hiding the loading layout is left to the base
        // class's onPageFinished.
        binding.webView.loadDataWithBaseURL(null, "<html><body>$html</body></html>", "text/html", "utf-8", null)
    }

    companion object {
        fun newInstance() = ImprintFragment()
    }
}

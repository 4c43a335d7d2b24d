/*
 * Hosts a WebView that loads either a URL handed in directly or a signed-in login link to a web
 * client page fetched from the backend. setup configures the view, then either restores the saved
 * history or calls load. load uses startUrl, and otherwise turns the page index argument into a
 * GetLoginLink request in loadPage, whose callback loads the URL on the UI thread. showLoading and
 * showRetry drive the shared loading layout, whose retry button calls load again. Subclasses
 * change the content by overriding startUrl or load.
 */
package de.zendedex.app.android.fragments.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import de.zendedex.app.android.databinding.FragmentWebShowToolbarBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetLoginLink
import de.zendedex.app.base.backend.LoginLinkModule
import de.zendedex.app.base.backend.LoginLinkSubView
import de.zendedex.app.base.backend.LoginLinkView
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.SmartMobilePage
import de.zendedex.app.base.backend.models.LoginLinkResponse
import de.zendedex.app.base.backend.models.Record

/**
 * Shows a web page: the URL in "extra.web", or a page of the web client ("extra.smart.mobile.page",
 * optionally with the record "extra.smart.mobile.id"), opened signed in through a login link.
 * Back presses go back in the page history first.
 */
open class GenericWebViewFragment :
    BaseFragment<FragmentWebShowToolbarBinding>(FragmentWebShowToolbarBinding::inflate),
    BaseActivity.OnBackPressedListener {

    /**
     * The URL to open directly; null opens the web client page of the arguments.
     */
    protected open fun startUrl(): String? = arguments?.getString(EXTRA_WEB)

    @SuppressLint("SetJavaScriptEnabled")
    override fun setup(view: View, savedInstanceState: Bundle?) {
        // A missing title or 0 means no custom title; only a positive string resource id is
        // applied.
        arguments?.getInt(EXTRA_WEB_TITLE, 0)?.takeIf { it > 0 }?.let { setCustomToolbarTitle(getString(it)) }
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                showLoading(false)
            }
        }
        // Retry runs the whole load again, so a web client page requests a new login link.
        binding.layoutLoadingSmall.btnRetry.setOnClickListener { load() }

        // After recreation the WebView's saved history is restored instead of loading, so no new
        // login link is requested; without a saved bundle the page is loaded.
        val state = savedInstanceState?.getBundle(STATE_WEB_VIEW)
        if (state != null) {
            webView.restoreState(state)
        } else {
            load()
        }
    }

    /**
     * Both states hide the retry button; the early return skips callbacks that arrive after the
     * fragment's view is gone.
     */
    protected fun showLoading(loading: Boolean) {
        if (view == null) return
        binding.layoutLoadingSmall.progress.isVisible = loading
        binding.layoutLoadingSmall.loading.isVisible = loading
        binding.layoutLoadingSmall.btnRetry.isVisible = false
    }

    private fun showRetry() {
        if (view == null) return
        binding.layoutLoadingSmall.progress.isVisible = true
        binding.layoutLoadingSmall.loading.isVisible = false
        binding.layoutLoadingSmall.btnRetry.isVisible = true
    }

    protected open fun load() {
        val url = startUrl()
        if (url != null) {
            binding.webView.loadUrl(url)
            return
        }
        // A missing argument gives -1, and getOrNull turns any index outside the enum into null,
        // so nothing loads; e.g. 8 lies past the eight pages mapped in loadPage.
        val pageIndex = arguments?.getInt(EXTRA_PAGE, -1) ?: -1
        val page = SmartMobilePage.values().getOrNull(pageIndex) ?: return
        // getInt gives 0 for a missing id, which becomes null, so the page opens without a record.
        loadPage(page, arguments?.getInt(EXTRA_ID)?.takeIf { it != 0 })
    }

    private fun loadPage(page: SmartMobilePage, id: Int?) {
        // Every page gives a module, a list or detail view and, only for resubmissions, a sub
        // view; the when has no else, so a new page constant must get a branch here.
        val (module, pageView, subView) = when (page) {
            SmartMobilePage.ADDRESS -> Triple(LoginLinkModule.ADDRESS, LoginLinkView.LIST, null)
            SmartMobilePage.ADDRESS_DETAIL -> Triple(LoginLinkModule.ADDRESS, LoginLinkView.DETAIL, null)
            SmartMobilePage.CALENDAR -> Triple(LoginLinkModule.CALENDAR, LoginLinkView.LIST, null)
            SmartMobilePage.ESTATE -> Triple(LoginLinkModule.ESTATE, LoginLinkView.LIST, null)
            SmartMobilePage.ESTATE_DETAIL -> Triple(LoginLinkModule.ESTATE, LoginLinkView.DETAIL, null)
            SmartMobilePage.TASK -> Triple(LoginLinkModule.TASK, LoginLinkView.LIST, null)
            SmartMobilePage.TASK_DETAIL -> Triple(LoginLinkModule.TASK, LoginLinkView.DETAIL, null)
            SmartMobilePage.RESUBMISSION -> Triple(LoginLinkModule.TASK, LoginLinkView.LIST, LoginLinkSubView.RESUBMISSION)
        }
        showLoading(true)
        // Both callbacks hand their work to the UI thread, and do nothing when the fragment has no
        // activity.
        GetLoginLink(requireContext(), module, pageView, subView, id).execute(object : BackendCallback<Int, LoginLinkResponse> {
            override fun onResponse(records: List<Record<Int, LoginLinkResponse>>?) {
                // Only the first record's URL counts; no record or an empty URL ends in the retry
                // state.
                val url = records?.firstOrNull()?.elements?.url
                activity?.runOnUiThread {
                    if (view == null) return@runOnUiThread
                    if (url.isNullOrEmpty()) showRetry() else binding.webView.loadUrl(url)
                }
            }

            override fun onFailure(error: OnOfficeError) {
                activity?.runOnUiThread { showRetry() }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state is saved only while a view exists; without the bundle, setup loads the page
        // afresh.
        if (view != null) {
            outState.putBundle(STATE_WEB_VIEW, Bundle().also { binding.webView.saveState(it) })
        }
    }

    /**
     * Back is taken only when the page has history; otherwise the activity handles it.
     */
    override fun interceptBackpress(): Boolean = view != null && binding.webView.canGoBack()

    override fun onBackPressed(): Boolean {
        binding.webView.goBack()
        return true
    }

    companion object {
        private const val EXTRA_WEB = "extra.web"
        private const val EXTRA_WEB_TITLE = "extra.web.title"
        private const val EXTRA_PAGE = "extra.smart.mobile.page"
        private const val EXTRA_ID = "extra.smart.mobile.id"
        private const val STATE_WEB_VIEW = "extra.webview.bundle"
    }
}

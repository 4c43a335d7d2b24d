/*
 * Renders mail HTML in a WebView and hands every navigation to another app. configure() must be
 * called before content is set. It disables JavaScript and fits wide content to the screen with
 * pinch zoom but no zoom buttons. It also installs a client that turns each link into an
 * ACTION_VIEW intent.
 */
package de.zendedex.app.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows a mail's HTML body. Scripts stay off; links open in the browser.
 */
class EmailWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    @SuppressLint("SetJavaScriptEnabled")
    fun configure() {
        settings.javaScriptEnabled = false
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                // A link with no handling app is ignored; returning true keeps the WebView from
                // loading it itself.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
                return true
            }
        }
    }

    fun setHtmlContent(html: String) {
        // No base URL is given, so relative links in the mail have nothing to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}

package de.zendedex.app.android.tools

import android.content.Context
import android.content.Intent
import android.text.util.Linkify
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import de.zendedex.app.android.OnOfficeApplication
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.showErrorToastMessage
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import java.util.regex.Pattern

class MessengerLinkMovementMethod {

    companion object {

        /**
         * Rewrites a bare reference into a scheme URL using the same three patterns as
         * setupTextView. Each replace swaps its match for the scheme prefix followed by the whole
         * input string, so the result can go to handleScheme like a Linkify link.
         */
        private fun formatToScheme(url: String): String {

            return url.replace(Regex("(K|k|C|c|DS|dS|Ds|ds)#\\d+"), "address://$url")
                .replace(Regex("(I|i|RE|rE|Re|re)#(\\w|\\d|-|_)+"), "estate://$url")
                .replace(Regex("(([AaTt])#|#)\\d+"), "task://$url")
        }

        private fun handleAddress(context: Context, url: String, pi: ProgressInterface?): Boolean {
            if (url.startsWith("address://")) {
                val id = url.substring(10).split("#")[1]
                pi?.showProgress(true)

                (context.applicationContext as OnOfficeApplication).taskRepository.loadAddressUrl(
                    id
                ) {
                    // Progress is cleared before branching, so the indicator is hidden on both
                    // success and failure.
                    pi?.showProgress(false)
                    // A null result means the address could not be resolved, so the user gets an
                    // error toast instead of navigation.
                    if (it != null) {
                        open(context, "address", it)
                    } else {
                        showErrorToastMessage(context, R.string.error_message_open_address)
                    }
                }

                // Returns true as soon as the lookup is requested, whatever its outcome, so the
                // click counts as handled.
                return true
            }
            return false
        }

        private fun handleEstate(context: Context, url: String, pi: ProgressInterface?): Boolean {
            if (url.startsWith("estate://")) {
                val id = url.substring(10).split("#")[1]
                pi?.showProgress(true)

                (context.applicationContext as OnOfficeApplication).taskRepository.loadEstateUrl(
                    id
                ) {
                    pi?.showProgress(false)
                    if (it != null) {
                        open(context, "estate", it)
                    } else {
                        showErrorToastMessage(context, R.string.error_message_open_estate)
                    }
                }

                return true
            }
            return false
        }

        private fun handleTask(context: Context, url: String, pi: ProgressInterface?): Boolean {
            if (url.startsWith("task://")) {
                val id = url.replace("task://", "").split("#")[1]
                pi?.showProgress(true)

                (context.applicationContext as OnOfficeApplication).taskRepository.loadTaskUrl(id) {
                    pi?.showProgress(false)
                    if (it != null) {
                        open(context, "task", it)
                    } else {
                        showErrorToastMessage(context, R.string.error_message_open_task)
                    }
                }
                return true
            }
            return false
        }

        /**
         * Dispatches by scheme prefix. Any other URL, such as http, mailto or a tel: link left
         * unresolved, returns false, so the click is not handled here.
         */
        private fun handleScheme(context: Context, url: String, pi: ProgressInterface?): Boolean {
            if (url.startsWith("address://")) {
                return handleAddress(context, url, pi)
            } else if (url.startsWith("estate://")) {
                return handleEstate(context, url, pi)
            } else if (url.startsWith("task://")) {
                return handleTask(context, url, pi)
            }
            return false
        }

        /**
         * Builds the movement method for a chat TextView. manager is needed only to show the
         * chooser when a phone link matches several references, and pi may be null to skip
         * progress feedback.
         */
        fun getInstance(
            context: Context,
            pi: ProgressInterface?,
            manager: FragmentManager?
        ): BetterLinkMovementMethod {
            return BetterLinkMovementMethod.newInstance().apply {
                setOnLinkClickListener { tv, url ->
                    try {
                        // check if it's a tel: link
                        var realUrl = url
                        // A reference like K#12345678 may arrive as a tel: link on its digits, so
                        // the text is searched for references that contain those digits.
                        if (url.startsWith(
                                "tel:",
                                ignoreCase = false
                            )
                        ) {

                            // search for pattern in tv.text
                            val searchableText = tv.text
                            val searchableElements = listOf(
                                "(I|i|RE|rE|Re|re)#(\\w|\\d|-|_)+", // Estate Id
                                "(K|k|C|c|DS|dS|Ds|ds)#\\d+", // Address Id
                                "(([AaTt])#|#)\\d+" // Task Id
                            )
                            val elementsWithPhoneNumber = mutableListOf<String>()
                            for (el in searchableElements) {
                                val regex = Regex(el)
                                val allMatches = regex.findAll(searchableText, 0)
                                allMatches.forEach {
                                    // groupValues holds the whole match plus each capture group.
                                    // Requiring both a '#' and the tapped digits keeps whole
                                    // references and drops partial groups such as "T" or "RE".
                                    it.groupValues.forEach {
                                        val sourceUrl = url.removePrefix("tel:")
                                        if (it.contains("#") && it.contains(sourceUrl)) {
                                            elementsWithPhoneNumber.add(it)
                                        }
                                    }
                                }
                            }

                            if (elementsWithPhoneNumber.size != 1) {
                                // "K#123" is matched by the address pattern and also, as "#123",
                                // by the task pattern, which gives two entries. Dropping entries
                                // that start with '#' leaves only "K#123". A lone "#123" is kept,
                                // because this step runs only when the count is not one.
                                elementsWithPhoneNumber.removeAll { it.startsWith("#") }
                            }

                            // if found, prefer id link
                            if (elementsWithPhoneNumber.size == 0) {
                                // no id found, keep the original link
                            } else if (elementsWithPhoneNumber.size == 1) {
                                // With exactly one reference left, the tap is treated as a tap on
                                // that reference.
                                realUrl = formatToScheme(elementsWithPhoneNumber[0])
                            } else {

                                // Several candidates are offered in a bottom-sheet menu whose item
                                // ids and order follow the list index. The selected index
                                // therefore maps straight back into elementsWithPhoneNumber.
                                val items = elementsWithPhoneNumber.mapIndexed { i, s ->
                                    TaggedBottomSheetMenuItem(
                                        context,
                                        i,
                                        s,
                                        0,
                                        i
                                    )
                                }

                                // Without a FragmentManager no menu is shown, yet the click still
                                // returns true below.
                                manager?.let {
                                    showSelectionMenu(fragmentManager = it, title = "", items = items, onSelected = { index: Int ->
                                        handleScheme(
                                            context,
                                            formatToScheme(elementsWithPhoneNumber[index]),
                                            pi
                                        )
                                    })
                                }
                                return@setOnLinkClickListener true
                            }
                        }
                        // Reached for non-tel links and for tel links that matched at most one
                        // reference. A tel link with no reference stays tel:, and handleScheme
                        // returns false for it.
                        handleScheme(context, realUrl, pi)
                    } catch (e: Exception) {
                        // Any exception while parsing, such as split(...)[1] throwing when there
                        // is no '#' part, is logged, and the click is reported as unhandled.
                        Logger.e("MessengerLinkMovementMethod", "unable to parse link: $url -> ${e.message}")
                        false
                    }
                }
            }
        }

        /**
         * Starts MainActivity with the target kind ("address", "estate" or "task") and the loaded
         * id as extras. Returns false if starting the activity throws, though the handlers ignore
         * this result.
         */
        private fun open(context: Context, goTo: String, id: Int?): Boolean {
            try {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("extra.go.to", goTo)
                intent.putExtra("extra.id", id)
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                return false
            }
        }

        fun setupTextView(textView: TextView) {
            Linkify.addLinks(
                textView,
                Linkify.EMAIL_ADDRESSES
            )
            Linkify.addLinks(
                textView,
                Linkify.EMAIL_ADDRESSES or Linkify.WEB_URLS
            )
            Linkify.addLinks(
                textView,
                Pattern.compile("(I|i|RE|rE|Re|re)#(\\w|\\d|-|_)+"),
                "estate://"
            )
            Linkify.addLinks(
                textView,
                Pattern.compile("(K|k|C|c|DS|dS|Ds|ds)#\\d+"),
                "address://"
            )
            Linkify.addLinks(
                textView,
                Pattern.compile("(([AaTt])#|#)\\d+"),
                "task://"
            )
        }
    }

    /**
     * Implemented by the hosting screen to show or hide a loading indicator while a reference is
     * looked up.
     */
    interface ProgressInterface {
        fun showProgress(show: Boolean)
    }
}

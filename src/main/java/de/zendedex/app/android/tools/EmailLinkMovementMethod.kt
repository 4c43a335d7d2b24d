/*
 * Answers clicks on email links with a bottom-sheet menu to copy the address or write a mail to
 * it, and linkifies email addresses in a text view.
 */
package de.zendedex.app.android.tools

import android.app.Activity
import android.text.util.Linkify
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import de.zendedex.app.android.R
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.tools.copyToClipboard
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class EmailLinkMovementMethod {
    companion object {
        fun getInstance(activity: Activity, manager: FragmentManager?): BetterLinkMovementMethod {
            val linkMovementMethod = BetterLinkMovementMethod.newInstance()
            linkMovementMethod.setOnLinkClickListener { view, url ->
                try {
                    // Removes every mailto: occurrence, so mailto:x@y yields x@y for the menu
                    // title, clipboard and recipient.
                    val address = url.replace("mailto:", "")
                    val items = mutableListOf<TaggedBottomSheetMenuItem<Int>>()

                    val copy = activity.getString(R.string.copy)
                    items.add(TaggedBottomSheetMenuItem(activity, 1, copy, R.drawable.ic_content_copy, 1))

                    val sendMail = activity.getString(R.string.send_mail)
                    items.add(TaggedBottomSheetMenuItem(activity, 2, sendMail, R.drawable.ic_mail, 2))

                    // With no fragment manager no menu appears, yet the click still returns true.
                    if (manager != null) {
                        showSelectionMenu(fragmentManager = manager, title = address, items = items, onSelected = { menuIndex: Int ->
                            when (menuIndex) {
                                2 -> {
                                    (activity as? BaseActivity<*>)?.goToFragment(EmailCreateFragment.newInstanceMail(address))
                                }
                                1 -> {
                                    activity.copyToClipboard(address)
                                }
                            }
                        })
                    }
                    // True marks the click handled; an exception returns false so the default link
                    // handling runs.
                    true
                } catch (exception: Exception) {
                    false
                }
            }
            return linkMovementMethod
        }

        /**
         * Only adds mailto link spans; it does not attach a movement method.
         */
        fun setupTextView(textView: TextView) {
            Linkify.addLinks(textView, Linkify.EMAIL_ADDRESSES)
        }
    }
}

/*
 * Helpers for the email screens that turn encoded folder names and address records into display
 * text, tint a portal-request icon by its response type, and open a folder picker. The picker has
 * two overloads: the account-based one starts a folder fetch and hands the repository's folder
 * LiveData to the LiveData-based one. That overload then shows either the IMAP folder picker or an
 * error toast.
 */
package de.zendedex.app.android.tools

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import de.zendedex.app.android.OnOfficeApplication
import de.zendedex.app.android.R
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.email.EmailAddress
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread
import de.zendedex.app.base.database.model.email.PortalResponseType
import de.zendedex.app.base.tools.observeForeverOnce
import de.zendedex.app.base.tools.showErrorToastMessage

/**
 * Replaces only the fourteen fixed sequences listed below with their characters; any other escaped
 * sequence is left in the name as raw text.
 */
fun fixFolderNameEncoding(encoded: String): String = encoded
    .replace("&AOQ-", "ä")
    .replace("&APY-", "ö")
    .replace("&APw-", "ü")
    .replace("&AMQ-", "Ä")
    .replace("&ANY-", "Ö")
    .replace("&ANw-", "Ü")
    .replace("&AOE-", "á")
    .replace("&AOk-", "é")
    .replace("&AO0-", "í")
    .replace("&APM-", "ó")
    .replace("&APo-", "ú")
    .replace("&APE-", "ñ")
    .replace("&AL8-", "¿")
    .replace("&AKE-", "¡")

/**
 * A name "Sales" with mailbox M gives "Sales <M>", and a mailbox without a name gives just M; a
 * name without a mailbox, or a null address, gives null.
 */
fun printEmailAddress(address: EmailAddress?) = when {
    address?.name != null && address.mailbox != null -> "${address.name} <${address.mailbox}>"
    address?.mailbox != null -> address.mailbox
    else -> null
}

/**
 * Each listed type tints the icon with its own color resource using SRC_IN, which recolors the
 * drawable's opaque pixels; a null or unlisted type hides the icon instead.
 */
fun setEmailPortalRequestColor(context: Context, ivPortalRequests: ImageView, portalResponseType: PortalResponseType?) {
    when (portalResponseType) {
        PortalResponseType.MATCHED -> {
            ivPortalRequests.setColorFilter(ContextCompat.getColor(context, R.color.emailPortalRequestMatched), PorterDuff.Mode.SRC_IN)
        }
        PortalResponseType.ANSWERED -> {
            ivPortalRequests.setColorFilter(ContextCompat.getColor(context, R.color.emailPortalRequestAnswered), PorterDuff.Mode.SRC_IN)
        }
        PortalResponseType.ACCEPTED -> {
            ivPortalRequests.setColorFilter(ContextCompat.getColor(context, R.color.emailPortalRequestAccepted), PorterDuff.Mode.SRC_IN)
        }
        PortalResponseType.ANSWERED_GATHER_INFO -> {
            ivPortalRequests.setColorFilter(ContextCompat.getColor(context, R.color.emailPortalRequestAnsweredGatherInfo), PorterDuff.Mode.SRC_IN)
        }
        PortalResponseType.ABORTED -> {
            ivPortalRequests.setColorFilter(ContextCompat.getColor(context, R.color.emailPortalRequestAborted), PorterDuff.Mode.SRC_IN)
        }
        else -> {
            ivPortalRequests.visibility = View.GONE
        }
    }
}

/**
 * Starts fetchFolders for the account first, then passes the LiveData from getFolders to the
 * overload below, which takes currentFolderId as its last argument.
 */
fun showFolderSelection(activity: BaseActivity<*>, account: String, currentFolderId: String?, result: (EmailFolderWithUnread) -> Unit) {
    val emailRepository = (activity.application as OnOfficeApplication).emailRepository
    emailRepository.fetchFolders(account, false)
    val folderSelectionList = emailRepository.getFolders(account)

    showFolderSelection(activity, folderSelectionList, result, currentFolderId)
}

/**
 * The value from load is handled through observeForeverOnce; a null list counts as a failed server
 * connection, so an error toast is shown and result is not called.
 */
fun showFolderSelection(activity: BaseActivity<*>, load: LiveData<List<EmailRepository.EmailFolderMap>?>, result: (EmailFolderWithUnread) -> Unit, currentFolderId: String?) {
    observeForeverOnce(load) {
        if (it != null) {
            // currentFolderId is wrapped in a one-element list, or passed as null when it is
            // absent.
            showIMAPFolderSelection(activity, it, currentFolderId?.let { listOf(it) }) {
                result.invoke(it)
            }
        } else {
            showErrorToastMessage(activity, R.string.failedToConnectEmailServer)
        }
    }
}

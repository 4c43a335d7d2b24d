package de.zendedex.app.android.backend.email

import android.content.Context
import android.text.Html
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sun.mail.imap.IMAPBodyPart
import de.zendedex.app.android.tools.isInternetAvailable
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.TokenManager
import javax.mail.Address
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMultipart

private const val TAG = "IMAPConnectorJavaMail"

private const val FOLDER_ATTRIBUTE_TRASH = "\\Trash"
private const val FOLDER_ATTRIBUTE_ALL = "\\All"
private const val FOLDER_ATTRIBUTE_ARCHIVE = "\\Archive"
private const val FOLDER_ATTRIBUTE_DRAFTS = "\\Drafts"
private const val FOLDER_ATTRIBUTE_FLAGGED = "\\Flagged"
private const val FOLDER_ATTRIBUTE_JUNK = "\\Junk"
private const val FOLDER_ATTRIBUTE_SENT = "\\Sent"
private const val FOLDER_ATTRIBUTE_NOSELECT = "\\Noselect"

private const val BEGIN_TAG = "-----BEGIN-OF-EMAIL-TEST-----"
private const val END_TAG = "-----END-OF-EMAIL-TEST-------"
private const val EMAIL_TEST_TAG = "EmailTest"

/**
 * Walks String, IMAPBodyPart and MimeMultipart recursively; any other content type adds nothing
 * and is only logged.
 */
private fun contentToPlainText(content: Any, asHtml: Boolean = false): String {
    val builder = StringBuilder()
    if (content is String) {
        if (!asHtml) {
            // Without asHtml the string is run through Html.fromHtml, so markup is stripped and
            // entities are decoded.
            builder.append(Html.fromHtml(content).toString())
        } else {
            builder.append(content)
        }
    } else if (content is IMAPBodyPart) {
        builder.append(contentToPlainText(content.content, asHtml))
    } else if (content is MimeMultipart) {
        // Parts are appended in order with no separator between them.
        for (i in 0 until content.count) {
            builder.append(contentToPlainText(content.getBodyPart(i), asHtml))
        }
    } else {
        Logger.d(
            TAG,
            false,
            "content: ${content::class.java.name}"
        )
    }
    return builder.toString()
}

private fun logCrashlytics(
    context: Context,
    method: String,
    imapServer: String,
    port: Int,
    sslOrTls: String,
    isTest: Boolean,
    error: IMAPConnectorJavaMail.JavaMailError
): Pair<String, Int>? {
    // Nothing is sent to Crashlytics and null is returned when there is no connection.
    val isInternetAvailable = isInternetAvailable(context)
    if (isInternetAvailable) {
        FirebaseCrashlytics.getInstance().apply {
            // Uses "not set" so the key is always present even without a customer.
            setCustomKey("customer", TokenManager.getCustomer(context) ?: "not set")
            setCustomKey("is_test", isTest)

            this.setCustomKey("method_name", method)
            this.setCustomKey("server", imapServer)
            this.setCustomKey("port", port.toString())
            this.setCustomKey("security", sslOrTls)
            this.setCustomKey("has_connection", isInternetAvailable)
            this.log("method: $method")
        }
        // Returns the formatted user message paired with the error code of the given error.
        return Pair(
            String.format(context.getString(2131953003),
                imapServer, port.toString(), error.message),
            error.errorCode()
        )
    }
    return null
}

/**
 * A null list yields an empty list; every element must be an InternetAddress or the cast throws.
 */
private fun toAddressList(from: List<Address?>?): List<IMAPAddress> = from?.toList()?.map {
    val address = it as InternetAddress
    IMAPAddress(address.personal, address.address)
} ?: emptyList()

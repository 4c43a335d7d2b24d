package de.zendedex.app.android.tools

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.zendedex.app.android.R
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.activites.BaseActivityKt
import de.zendedex.app.base.backend.OnOfficeAccessViolationError
import de.zendedex.app.base.backend.OnOfficeBackendError
import de.zendedex.app.base.backend.OnOfficeEmptyResponseError
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.OnOfficeNetworkError
import de.zendedex.app.base.backend.OnOfficeNoRecordsError
import de.zendedex.app.base.backend.OnOfficeNotAuthError
import de.zendedex.app.base.backend.OnOfficeNotImplementedError
import de.zendedex.app.base.backend.OnOfficeParsingError
import de.zendedex.app.base.backend.OnOfficePhotoConnectError
import de.zendedex.app.base.backend.OnOfficePhotoUploadError
import de.zendedex.app.base.backend.OnOfficeServiceError
import de.zendedex.app.base.backend.OnOfficeTaskUploadError
import de.zendedex.app.base.backend.OnOfficeTimeSyncError
import de.zendedex.app.base.backend.OnOfficeUnknownActionError
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.Logger
import java.lang.ref.WeakReference
import java.util.Locale

private const val TAG = "ErrorHandler"

/**
 * Keys of error dialogs now on screen, shared by all activities. A key is added when a dialog is
 * shown and removed in that dialog's dismiss listener; a key whose activity is gone no longer blocks.
 */
private val dialogDisplaySet = mutableSetOf<String>()

/** The activity that showed the dialog for each key in [dialogDisplaySet]. */
private val dialogDisplayOwners = mutableMapOf<String, WeakReference<Activity>>()

/**
 * Shows an error dialog for a given [BaseActivity].
 *
 * @param activity The [BaseActivity] to display the dialog
 * @param error The [OnOfficeError] that triggered the dialog
 * @param silentNoConnection Only display a [Snackbar] for "no-connection" errors
 * @param retry If some retry mechanism is present, the callback that implements the retry. A button will only be shown if the parameter is not null
 */
fun handleActivityBackendError(
    activity: BaseActivity<*>,
    error: OnOfficeError,
    silentNoConnection: Boolean = false,
    retry: (() -> Unit)? = null
) {
    // Showing UI can throw, for example when the view is gone, so failures are reported to
    // Crashlytics rather than crashing the caller.
    try {
        if (silentNoConnection && isNoInternetError(error)) {
            showNoInternetConnection(activity)
        } else {
            showErrorDialog(activity, title = null, getErrorMessageFor(activity, error), retry)
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Logger.e(TAG, "unable to show exception: ${e.message}")
    }
}

/**
 * Shows an error dialog for a given [BaseFragment].
 *
 * @param fragment The [BaseFragment] to display the dialog
 * @param status The [Repository.Status]
 * @param silentNoConnection Only display a [Snackbar] for "no-connection" errors
 * @param retry If some retry mechanism is present, the callback that implements the retry. A button will only be shown if the parameter is not null
 */
fun <B : ViewBinding> handleBackendError(
    fragment: BaseFragment<B>,
    status: Repository.Status?,
    silentNoConnection: Boolean = false,
    callback: (() -> Unit)? = null
) {
    val retry = callback
    try {
        val context = fragment.context ?: return
        // A null or successful status means there is nothing to report, so no dialog is shown.
        if (status == null || status.isSuccess) return
        val error = status.error
        // With silentNoConnection, offline errors only get a snackbar instead of a modal dialog;
        // every other error still gets a dialog.
        if (silentNoConnection && error != null && isNoInternetError(error)) {
            showNoInternetConnection(fragment)
        } else {
            // The non-null assertion assumes every failed status carries an error. If it doesn't,
            // the exception is caught below and recorded instead of shown.
            showErrorDialog(fragment.activity, title = null, getErrorMessageFor(context, error!!), retry)
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Logger.e(TAG, "unable to show exception: ${e.message}")
    }
}

/**
 * Mailbox connection errors and wrapped OnOffice network errors both count as "no internet".
 */
fun isNoInternetError(error: Repository.Error): Boolean {
    return (error is EmailRepository.NoConnectionToMailboxError)
        || (error is OnOfficeRepository.OnOfficeRepositoryError && isNoInternetError(error.error))
}

fun showErrorDialog(
    activity: Activity?,
    title: String? = null,
    message: String,
    retry: (() -> Unit)? = null
) {
    activity ?: return
    // A finishing activity cannot host a new window; this returns before the key is reserved, so
    // nothing stays blocked.
    if (activity.isFinishing) return

    // Only one dialog per title (or message) is shown at a time
    val key = (title ?: message).uppercase(Locale.getDefault()).let { "T$it" }
    // Keys are uppercased, so titles or messages that differ only in letter case count as the same
    // dialog and the second one is dropped.
    if (dialogDisplaySet.contains(key)) {
        val owner = dialogDisplayOwners[key]?.get()
        if (owner != null && !owner.isDestroyed) return
    }
    dialogDisplaySet.add(key)
    dialogDisplayOwners[key] = WeakReference(activity)

    // The dismiss listener must be set before show(), because it releases the key again while
    // the activity lives.
    val dialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme), R.style.AppTheme)
    dialog.setTitle(title ?: activity.getString(R.string.generic_error_title))
    dialog.setMessage(message)
    dialog.setOnDismissListener {
        dialogDisplaySet.remove(key)
        dialogDisplayOwners.remove(key)
    }

    if (retry != null) {
        dialog.setPositiveButton(activity.getString(R.string.generic_retry)) { _, _ -> retry() }
        dialog.setNegativeButton(activity.getString(R.string.generic_cancel), null)
    } else {
        dialog.setPositiveButton(activity.getString(R.string.generic_ok), null)
    }

    dialog.show()
}

fun isNoInternetError(error: OnOfficeError): Boolean {
    return error is OnOfficeNetworkError
}

fun <B : ViewBinding> showNoInternetConnection(fragment: BaseFragment<B>) {
    val fragmentContext = fragment.root ?: return
    showNoInternetConnection(fragmentContext)
}

fun showNoInternetConnection(activity: BaseActivity<*>) {
    // Expects every BaseActivity layout to contain R.id.root_view; without it this throws, and
    // handleActivityBackendError only logs the exception.
    val activityContext = activity.findViewById<View>(R.id.root_view)!!
    showNoInternetConnection(activityContext)
}

fun showNoInternetConnection(view: View) {
    // Once the user taps dismiss on any of these snackbars, the flag stays true and no further
    // no-connection snackbar is shown until something else resets it.
    if (BaseActivityKt.getNO_INTERNET_NOTIFICATION_DISMISSED()) return
    val snackbar = Snackbar.make(view, view.context.getString(R.string.generic_no_connection), Snackbar.LENGTH_LONG).apply {
        setAction(view.context.getString(R.string.generic_dismiss)) {
            BaseActivityKt.setNO_INTERNET_NOTIFICATION_DISMISSED(true)
        }
    }
    snackbar.show()
}

fun getErrorMessageFor(context: Context, error: OnOfficeRepository.OnOfficeRepositoryError) =
    getErrorMessageFor(context, error.error)

/**
 * Maps different types of errors to their corresponding error message.
 */
fun getErrorMessageFor(context: Context, error: Repository.Error): String {
    // Wrapped OnOffice errors are handed to the OnOfficeError overload, so they get the same texts
    // as errors that come straight from the backend.
    return when (error) {
        is EmailRepository.NoServiceAvailableError -> context.getString(R.string.mail_login_result_no_services)
        is OnOfficeRepository.OnOfficeRepositoryError -> getErrorMessageFor(context, error)
        is Repository.EmptyResponseError -> context.getString(R.string.generic_no_response)
        is EmailRepository.MailNotFoundError -> context.getString(R.string.generic_no_response) + " (${error.message} ${error.code})"
        is EmailRepository.MailMethodNotImplementedError -> error.message
        else -> context.getString(R.string.generic_error_message) + " (${error.message} ${error.code})"
    }
}

fun getErrorMessageFor(context: Context, error: OnOfficeError): String {
    // The branch order matters for subtypes: the first matching type wins, so OnOfficeServiceError
    // is checked before OnOfficeBackendError.
    return when (error) {
        is OnOfficeNetworkError -> context.getString(R.string.generic_error_no_network_connection)
        is OnOfficeAccessViolationError -> context.getString(R.string.onoffice_invalid_access_violation)
        is OnOfficeEmptyResponseError -> context.getString(R.string.generic_no_response)
        is OnOfficeNoRecordsError -> context.getString(R.string.generic_no_response)
        is OnOfficeParsingError -> context.getString(R.string.generic_invalid_response)
        is OnOfficeTimeSyncError -> context.getString(R.string.onoffice_time_sync_error)
        is OnOfficeNotAuthError -> context.getString(R.string.onoffice_invalid_auth)
        is OnOfficeServiceError -> {
            // Several service error codes share one text (52 and 53, 56 and 133, 238 and 242).
            // Codes not listed get the generic text followed by the server message and the code.
            when (error.status.errorcode) {
                50 -> context.getString(R.string.onoffice_request_list_to_large)
                242 -> context.getString(R.string.onoffice_async_error)
                52 -> context.getString(R.string.onoffice_request_id_invalid)
                53 -> context.getString(R.string.onoffice_request_id_invalid)
                54 -> context.getString(R.string.onoffice_invalid_action)
                55 -> context.getString(R.string.onoffice_request_id_no_result)
                56 -> context.getString(R.string.onoffice_service_error)
                57 -> context.getString(R.string.onoffice_task_failed)
                133 -> context.getString(R.string.onoffice_service_error)
                238 -> context.getString(R.string.onoffice_async_error)
                else -> context.getString(R.string.generic_error_message) + " (${error.status.message} ${error.status.errorcode})"
            }
        }
        is OnOfficeBackendError -> {
            // With neither status nor message there is nothing to put into the format string, so
            // the generic text is used. Otherwise, missing status fields are filled with 0 or an
            // empty string.
            if (error.status == null && error.message == null) {
                context.getString(R.string.generic_error_message)
            } else {
                // The format arguments are, in order, the HTTP code, status code, error code and
                // status message. The placeholders in the resource must match this order.
                context.getString(R.string.onoffice_cannot_execute).format(error.httpReturnCode, error.status?.code ?: 0, error.status?.errorcode ?: 0, error.status?.message ?: "")
            }
        }
        is OnOfficeTaskUploadError -> context.getString(R.string.onoffice_upload_task_failed)
        is OnOfficePhotoUploadError -> context.getString(R.string.onoffice_upload_task_failed)
        is OnOfficePhotoConnectError -> context.getString(R.string.onoffice_photo_add_failed)
        is OnOfficeUnknownActionError -> context.getString(R.string.onoffice_action_unknown)
        is OnOfficeNotImplementedError -> "Function not yet implemented!"
        else -> {
            // Any other error gets the generic text with its own message in parentheses, for
            // example "(timeout)".
            context.getString(R.string.generic_error_message) + " (${error.message})"
        }
    }
}

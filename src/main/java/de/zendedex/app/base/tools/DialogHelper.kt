/*
 * Builds the app's alert dialogs, all through builder so they share one theme. Confirmation
 * dialogs run their callback only on the positive button; cancel has no listener and just closes
 * the dialog. Methods taking a nullable context return without showing anything when it is null.
 * The loading dialog is only created, so the caller shows and dismisses it.
 */
package de.zendedex.app.base.tools

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import de.zendedex.app.base.R
import de.zendedex.app.base.databinding.DialogEdittextBinding
import de.zendedex.app.base.databinding.DialogLoadingDataBinding

object DialogHelper {

    /**
     * Wrapping the context in AlertDialogCustom styles every dialog the same without changing the
     * caller's own theme.
     */
    private fun builder(context: Context) = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogCustom))

    /**
     * Passes the dialog and the button id through, so the caller can use both.
     */
    fun showConfirmLogoutDialog(context: Context, onConfirm: (DialogInterface, Int) -> Unit) {
        builder(context)
            .setTitle(R.string.logout_confirm_title)
            .setMessage(R.string.logout_confirm_message)
            .setPositiveButton(R.string.yes) { dialog, which -> onConfirm(dialog, which) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showConfirmDeleteAppointmentDialog(context: Context, onConfirm: () -> Unit) {
        builder(context)
            .setTitle(R.string.delete)
            .setMessage(R.string.appointment_delete_confirm_message)
            .setPositiveButton(R.string.delete) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * A non-cancelable progress dialog; the caller shows and dismisses it.
     */
    fun createLoadingIndicatorDialog(context: Context): Dialog {
        // The layout is inflated without a parent because the dialog hosts it as its view.
        val binding = DialogLoadingDataBinding.inflate(LayoutInflater.from(context))
        return builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
    }

    /**
     * Asks before checking out of the appointment the user is checked in on (title shown when known).
     */
    fun showConfirmCheckoutDialog(context: Context?, title: String?, action: () -> Unit) {
        if (context == null) return
        builder(context)
            .setTitle(R.string.general_appointment_checkout)
            .setMessage(context.getString(R.string.appointment_checkout_confirm_message, title ?: ""))
            .setPositiveButton(R.string.yes) { _, _ -> action() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showInfoDialog(context: Context?, titleRes: Int, message: String) {
        if (context == null) return
        builder(context)
            .setTitle(titleRes)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Edit a single line of text; OK reports the text as entered.
     */
    fun showEditTextDialog(activity: Activity, title: String, value: String?, hint: String, inputType: Int = InputType.TYPE_CLASS_TEXT, onResult: (String) -> Unit) {
        val binding = DialogEdittextBinding.inflate(LayoutInflater.from(activity))
        // The given type is combined with the text class. The default adds nothing, and a
        // variation such as an e-mail address still counts as text.
        binding.input.inputType = InputType.TYPE_CLASS_TEXT or inputType
        binding.input.hint = hint
        binding.input.setText(value ?: "")
        // Places the cursor after the prefilled text.
        binding.input.setSelection(binding.input.text.length)
        // OK reports the text untrimmed and possibly empty; cancel reports nothing.
        builder(activity)
            .setTitle(title)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { _, _ -> onResult(binding.input.text.toString()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Sign-in with fingerprint needs the credentials, which are only stored by a new sign-in.
     */
    fun showReLoginForFingerprintDialog(context: Context?, onConfirm: () -> Unit) {
        if (context == null) return
        builder(context)
            .setTitle(R.string.biometric_prompt_title)
            .setMessage(R.string.fingerprint_relogin_message)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}

/*
 * Builds a screen that creates an address from an email message. newInstance writes the mail's
 * account, id, message id and folder into the argument bundle under fixed keys. setup reads those
 * keys back, gets the view model and passes the four values to loadFields, whose results feed
 * updateUI. The save menu item starts the save. viewModel is lateinit and only assigned in setup,
 * so touching it before setup has run throws.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.viewmodels.CreateAddressFromMailViewModel
import de.zendedex.app.android.viewmodels.FieldConfigurationViewModel
import de.zendedex.app.base.database.model.email.Email
import de.zendedex.app.base.tools.FirebaseAnalyticsLogger
import de.zendedex.app.base.tools.showErrorToastMessage
import de.zendedex.app.base.tools.showSuccessToastMessage

class CreateAddressFromMailFragment : ModularFieldsFragment() {

    override val analyticsScreenName: String
        get() = "Address Create"

    override val drawerMenu: String?
        get() = null

    override val titleId: Int
        get() = R.string.screentitle_address_create_from_mail

    override var hasDrawer: Boolean = false

    override val menuId: Int
        get() = R.menu.menu_save

    private lateinit var viewModel: CreateAddressFromMailViewModel

    override fun getViewModel(): FieldConfigurationViewModel = viewModel

    /**
     * These four values are set only in setup from the arguments and are passed straight to
     * loadFields; a key missing from the bundle leaves its value null.
     */
    private var mailAccount: String? = null
    private var mailId: String? = null
    private var mailMessageId: String? = null
    private var mailFolder: String? = null

    private fun saveAddress() {
        binding.layoutLoadingFullscreen.progress.setVisibility(View.VISIBLE)
        // Success needs a non-null result whose status reports success; a null result or a null
        // status counts as failure. The spinner shown above is hidden only on failure, because a
        // successful save navigates back.
        viewModel.save(requireContext()).observe(this) { estate ->
            if (estate == null || estate.status?.isSuccess != true) {
                binding.layoutLoadingFullscreen.progress.setVisibility(View.GONE)
                showErrorToastMessage(requireContext(), R.string.error_create_mail_failed)
            } else {
                FirebaseAnalyticsLogger.logEvent(context, "create_address")
                showSuccessToastMessage(requireContext(), R.string.toast_mail_created)
                // baseActivity may be null, in which case the toast still shows but no navigation
                // happens.
                baseActivity?.performBackNavigation()
            }
        }
    }


    override fun setup(view: View, savedInstanceState: Bundle?) {
        this.viewModel = ViewModelProvider(this).get(CreateAddressFromMailViewModel::class.java)

        // These keys must match the ones written in newInstance, or the values come back null.
        this.mailAccount = arguments?.getString("arg.mail.account")
        this.mailId = arguments?.getString("arg.mail.id")
        this.mailMessageId = arguments?.getString("arg.mail.message.id")
        this.mailFolder = arguments?.getString("arg.mail.folder")
        // Each result emitted by loadFields is handed to updateUI, which renders the fields.
        viewModel.loadFields(requireContext(), mailAccount, mailId, mailMessageId, mailFolder).observe(this, this::updateUI)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the save item is handled here; any other item goes to the superclass.
        if (menuItem.itemId == R.id.menu_save) {
            saveAddress()
            return true
        }
        return super.onMenuItemSelected(menuItem)
    }

    companion object {
        /**
         * An email field that is null is stored as null and read back as null in setup.
         */
        fun newInstance(mail: Email): CreateAddressFromMailFragment {
            val fragment = CreateAddressFromMailFragment()
            val args = Bundle()
            args.putString("arg.mail.account", mail.account)
            args.putString("arg.mail.id", mail.id)
            args.putString("arg.mail.message.id", mail.messageId)
            args.putString("arg.mail.folder", mail.folder)
            fragment.arguments = args
            return fragment
        }
    }
}

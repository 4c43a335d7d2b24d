/*
 * Builds a form with first and last name, e-mail, mobile and a search-profile switch. Each field
 * writes straight into GatherAddressViewModel, and the fields are refilled from it when the view
 * is rebuilt. Two buttons send a completion link by e-mail or by SMS, and their enabled state
 * follows the view model's state pair. Both go through send, which first creates the address with
 * addContact unless addressId is already set, then runs the chosen send action. The fullscreen
 * spinner shows in the meantime, and errors offer a retry.
 */
package de.zendedex.app.android.fragments.addresscompletion

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentModularFieldsBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.views.CellSwitchView
import de.zendedex.app.base.views.CellTextEditInlineView

/**
 * Creates an address from a name with an e-mail address or mobile number and sends the person a
 * link to complete their data, by e-mail or SMS.
 */
class GatherAddressFragment : BaseFragment<FragmentModularFieldsBinding>(FragmentModularFieldsBinding::inflate) {

    override val titleId: Int = R.string.collect_address_title
    override val analyticsScreenName: String = "Gather Address"

    private lateinit var viewModel: GatherAddressViewModel

    override fun setup(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[GatherAddressViewModel::class.java]
        binding.pbLoadFields.isVisible = false
        val container = binding.fieldContainer
        // The container is cleared first because setup runs on every view creation and adds all
        // cells again.
        container.removeAllViews()

        // Local helper that adds each cell to the container as it is called, so the call order
        // sets the form's order.
        fun textCell(title: Int, value: String?, inputType: Int, onChanged: (String) -> Unit) =
            CellTextEditInlineView(requireContext()).apply {
                this.title = getString(title)
                this.value = value
                this.inputType = inputType
                setAfterTextChanged(onChanged)
                container.addView(this)
            }

        textCell(R.string.gather_address_firstname, viewModel.name, android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME) { viewModel.name = it }
        textCell(R.string.gather_address_lastname, viewModel.surname, android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME) { viewModel.surname = it }
        textCell(R.string.email_title, viewModel.email, android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) { viewModel.email = it }
        textCell(R.string.contact_type_mobile, viewModel.mobile, android.text.InputType.TYPE_CLASS_PHONE) { viewModel.mobile = it }
        CellSwitchView(requireContext()).apply {
            title = getString(R.string.gather_address_search_profile)
            switchIsChecked = viewModel.searchProfile
            // Each switch change is written to the view model at once.
            setOnCheckedChanged { viewModel.searchProfile = it }
            container.addView(this)
        }

        val sendMail = Button(requireContext()).apply { setText(R.string.create_email) }
        val sendSms = Button(requireContext()).apply { setText(R.string.general_write_sms) }
        container.addView(sendMail)
        container.addView(sendSms)

        // state is destructured as a pair: e-mail enabled, then SMS enabled.
        viewModel.state.observe(viewLifecycleOwner) { (mail, sms) ->
            sendMail.isEnabled = mail
            sendSms.isEnabled = sms
        }
        sendMail.setOnClickListener {
            // The e-mail send needs the hosting activity to be a BaseActivity; the cast throws in
            // any other activity.
            send { viewModel.sendEmail(requireContext(), requireActivity() as BaseActivity<*>) }
        }
        sendSms.setOnClickListener {
            send { viewModel.sendSMS(requireContext()) }
        }
    }

    /**
     * Saves the address first (once), then sends the link.
     */
    private fun send(action: () -> LiveData<Repository.Result<Boolean>>) {
        binding.layoutLoadingFullscreen.progress.isVisible = true
        // The send action runs only once an address exists. Its result hides the spinner and goes
        // to handleBackendError, whose retry repeats the whole send.
        val afterSave = {
            action().observe(viewLifecycleOwner) { result ->
                binding.layoutLoadingFullscreen.progress.isVisible = false
                handleBackendError(result.status) { send(action) }
            }
        }
        // A set addressId means an earlier save succeeded, so a retry or a second send skips
        // creating the address again.
        if (viewModel.addressId != null) {
            afterSave()
            return
        }
        viewModel.addContact().observe(viewLifecycleOwner) { result ->
            if (result.status.isSuccess && result.data == true) {
                afterSave()
            } else {
                binding.layoutLoadingFullscreen.progress.isVisible = false
                handleBackendError(result.status) { send(action) }
            }
        }
    }

    companion object {
        fun newInstance() = GatherAddressFragment()
    }
}

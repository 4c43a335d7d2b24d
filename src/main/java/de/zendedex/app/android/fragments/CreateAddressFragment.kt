/*
 * Builds and submits a new address record: typed cells hold the free-text fields, and picker cells
 * feed selections into CreateAddressViewModel. Arguments can prefill the form in two ways, either
 * with a name, email and phone from newInstance, or with a vCard uri and mime type that onStart
 * parses once. setup creates the repositories, fetches the configurable field definitions through
 * getFieldContent and attaches each picker, then observes the view model so every posted selection
 * is written back as cell text. saveAddress reads the cells and the view model's keys into one
 * CreateAddressParameter and, on success, logs, toasts, records the new id and navigates back.
 */
package de.zendedex.app.android.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentCreateAddressBinding
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.ConfigurationRepository
import de.zendedex.app.android.repository.GeneralRepository
import de.zendedex.app.android.viewmodels.CreateAddressViewModel
import de.zendedex.app.android.viewmodels.UserGroupsViewModel
import de.zendedex.app.base.backend.models.parameters.CreateAddressParameter
import de.zendedex.app.base.database.model.AddressCompletionField
import de.zendedex.app.base.database.model.email.EmailAddress
import de.zendedex.app.base.model.User
import de.zendedex.app.base.tools.FirebaseAnalyticsLogger
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.observeOnceNonEmpty
import de.zendedex.app.base.tools.parseContact
import de.zendedex.app.base.tools.selectSimple
import de.zendedex.app.base.tools.showErrorToastMessage
import de.zendedex.app.base.tools.showSuccessToastMessage
import java.io.Serializable

class CreateAddressFragment : BaseFragment<FragmentCreateAddressBinding>(
    FragmentCreateAddressBinding::inflate
) {

    companion object {
        /**
         * Only non-null inputs are written, so with no arguments the form starts empty. Passing
         * any emailAddress stores the ARG_EMAIL key even if its mailbox is null, and saveAddress
         * later tests for that key.
         */
        fun newInstance(emailAddress: EmailAddress? = null, phone: String? = null): CreateAddressFragment {
            val fragment = CreateAddressFragment()
            val args = Bundle()
            if (emailAddress != null) {
                args.putString(ARG_NAME, emailAddress.name)
                args.putString(ARG_EMAIL, emailAddress.mailbox)
            }
            if (phone != null) {
                args.putString(ARG_PHONE, phone)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * The uri is stored as a string because it travels in the argument Bundle; onStart turns
         * it back into a Uri and parses it.
         */
        fun newInstance(mimeType: String, vCard: Uri): CreateAddressFragment {
            val fragment = CreateAddressFragment()
            val args = Bundle()
            args.putString(EXTRA_VCARD_SOURCE, vCard.toString())
            args.putString(EXTRA_MIMETYPE, mimeType)
            fragment.arguments = args
            return fragment
        }

        private const val ARG_NAME = "arg.name"
        private const val ARG_EMAIL = "arg.email"
        private const val ARG_PHONE = "arg.phone"
        private const val EXTRA_VCARD_SOURCE = "extra.vcard.source"
        private const val EXTRA_MIMETYPE = "extra.mimetype"
    }

    private lateinit var configurationRepository: ConfigurationRepository
    private lateinit var generalRepository: GeneralRepository

    /**
     * Cache of the field definitions, filled by the observer in setup and null until that observer
     * first fires.
     */
    private var addressCompletionFields: List<AddressCompletionField>? = null

    private lateinit var viewModel: CreateAddressViewModel

    override val titleId = R.string.address_create_title
    override val drawerMenu: String? = null
    override val menuId = R.menu.toolbar_create_address
    override var hasDrawer = false
    override val analyticsScreenName = "Address Create"

    /**
     * Missing name parts become empty and the result is trimmed, so firstname "Anna" with lastname
     * null gives "Anna". The supervisor picker matches users by this string, so two users with the
     * same full name resolve to the first in the list.
     */
    private fun formatUsername(user: User?) = if (user == null) "" else "${user.firstname ?: ""} ${user.lastname ?: ""}".trim()

    /**
     * If the cache is still empty, the repository's LiveData is used instead through
     * observeOnceNonEmpty. Fields are matched by id, and callers treat a null callback argument as
     * "field not configured" and hide the cell.
     */
    private fun getFieldContent(fieldContentName: String, callback: (AddressCompletionField?) -> Unit) {
        if (addressCompletionFields == null) {
            configurationRepository.addressCompletionFields.observeOnceNonEmpty {
                callback(it.firstOrNull { it.id == fieldContentName })
            }
        } else {
            addressCompletionFields?.let { callback(it.firstOrNull { it.id == fieldContentName }) }
        }
    }

    /**
     * First name and name are sent as "" when empty, and all other fields as null. Multi-select
     * values are converted to their keys, not their displayed labels.
     */
    private fun saveAddress() {
        binding.loadingFullScreen.progress.isVisible = true
        generalRepository.addContact(
            CreateAddressParameter(
                binding.cellFirstname.value ?: "",
                binding.cellName.value ?: "",
                binding.cellEmail.value,
                binding.cellPhoneNumbers.value,
                viewModel.supervisor.value?.username,
                viewModel.salutation.value?.key,
                binding.cellTitle.value,
                binding.cellCompany.value,
                viewModel.contacttype.value?.map { it.key },
                viewModel.origin.value?.map { it.key },
                binding.cellStreet.value,
                binding.cellPLZ.value,
                binding.cellLocation.value,
                viewModel.country.value?.key,
                viewModel.language.value?.key
            )
        ).observeOnce(viewLifecycleOwner) { result ->
            binding.loadingFullScreen.progress.isVisible = false
            // Only an explicit true counts as success, so a null result or a null status takes the
            // error path.
            if (result?.status?.isSuccess == true) {
                FirebaseAnalyticsLogger.logEvent(context, "create_address")
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context
                // that is not itself an activity. The extras tell MainActivity to open the new
                // address by its id.
                requireContext().showSuccessToastMessage(R.string.success_dialog_create_address_title, action = { context ->
                    context.startActivity(Intent(context, MainActivity::class.java).apply {
                        putExtra("extra.go.to", "address")
                        putExtra("extra.id", result.data as Serializable?)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                })

                // Only screens opened with email arguments do this. The new id is placed on the
                // host activity's intent before navigating back, so code that reads that extra
                // later can find it.
                if (arguments?.containsKey(ARG_EMAIL) == true) {
                    activity?.intent?.putExtra("INTENT_EXTRA_LINK_ADDRESS", result.data as Serializable?)
                }
                baseActivity?.performBackNavigation()
            } else {
                // The user stays on the form with the entered values kept and can try saving
                // again.
                requireContext().showErrorToastMessage(R.string.create_address_failure)
            }
        }
    }

    /**
     * ["A", "B"] becomes "A, B", and an empty list becomes "".
     */
    private fun stringListToString(list: List<String>) = list.joinToString(separator = ", ")

    /**
     * Only the create item is handled here; any other item goes to the base class.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_create_address_create) {
            saveAddress()
            return true
        }
        return super.onMenuItemSelected(menuItem)
    }

    /**
     * The vCard runs on start, not in setup. Its argument keys are removed right after the parse
     * call, so later starts do not overwrite what the user has since edited. A null parse result
     * shows an error dialog, and the form stays as it is.
     */
    override fun onStart() {
        super.onStart()
        val mimeType = arguments?.getString(EXTRA_MIMETYPE)
        val vCardSource = arguments?.getString(EXTRA_VCARD_SOURCE)
        if (mimeType != null && vCardSource != null) {
            parseContact(requireContext(), mimeType, Uri.parse(vCardSource)) {
                if (it == null) {
                    showErrorDialog(getString(R.string.contact_parse_error_message))
                } else {
                    binding.cellFirstname.value = it.firstname
                    binding.cellName.value = it.surname
                    binding.cellCompany.value = it.company
                    binding.cellPhoneNumbers.value = it.phoneNumber
                    binding.cellEmail.value = it.mail
                    binding.cellPLZ.value = it.zipCode
                    binding.cellStreet.value = it.street
                    binding.cellLocation.value = it.place
                }
            }
            arguments?.remove(EXTRA_MIMETYPE)
            arguments?.remove(EXTRA_VCARD_SOURCE)
        }
    }

    /**
     * Each picker callback posts to the view model, and the observers at the end of this method
     * turn those posts into cell text.
     */
    override fun setup(view: View, savedInstanceState: Bundle?) {
        configurationRepository = ConfigurationRepository(requireContext())
        generalRepository = requireContext().getOnOfficeApplication().generalRepository

        viewModel = ViewModelProvider(this)[CreateAddressViewModel::class.java]
        val userViewModel = ViewModelProvider(this)[UserGroupsViewModel::class.java]

        val prefilledName = arguments?.getString(ARG_NAME)
        val prefilledEmail = arguments?.getString(ARG_EMAIL)
        val phoneNumber = arguments?.getString(ARG_PHONE)

        // The completion-fields observer is registered before loadAddressFields, which fills the
        // cache that getFieldContent reads on later calls.
        configurationRepository.loadConfiguration(true)
        configurationRepository.addressCompletionFields.observe(this) {
            addressCompletionFields = it
        }
        configurationRepository.loadAddressFields()

        // If the user list is null, the supervisor cell is hidden. Otherwise the current user, if
        // known, becomes the default supervisor.
        userViewModel.loadUserList().observe(this) { users ->
            if (users == null) {
                binding.cellSupervisor.isVisible = false
            } else {
                userViewModel.currentUser.value?.let { viewModel.supervisor.postValue(it) }
                binding.cellSupervisor.setOnCellClicked {
                    requireContext().selectSimple(
                        null,
                        users.map { formatUsername(it) },
                        listOf(formatUsername(viewModel.supervisor.value)),
                        false
                    ) { selection ->
                        viewModel.supervisor.postValue(users.firstOrNull { formatUsername(it) == selection.firstOrNull() })
                    }
                }
            }
        }
        // The group list is only requested here; nothing in this fragment observes its result.
        userViewModel.loadGroupList()

        // The picker shows labels (map values), while save sends the key. With field_values {"k1"
        // to "A"}, choosing "A" posts the entry k1, the cell shows "A" and save sends "k1". A
        // default_value preselects the entry whose key equals it.
        getFieldContent("Anrede") { field ->
            if (field == null) {
                binding.cellSalutation.isVisible = false
            } else {
                field.default_value?.let { defaultValue ->
                    viewModel.salutation.postValue(field.field_values?.entries?.firstOrNull { it.key == defaultValue })
                }
                binding.cellSalutation.setOnCellClicked { _ ->
                    requireContext().selectSimple(
                        null,
                        field.field_values?.values?.toList() ?: listOf(),
                        listOf(binding.cellSalutation.value ?: ""),
                        false
                    ) { valueList ->
                        viewModel.salutation.postValue(field.field_values?.entries?.firstOrNull { entry ->
                            valueList.contains(entry.value)
                        })
                    }
                }
            }
        }

        // This picker allows multiple choices and has no default. It is preselected with the
        // labels already chosen, and the selection keeps every entry whose label was picked;
        // choosing nothing posts an empty list.
        getFieldContent("ArtDaten") { field ->
            if (field == null) {
                binding.cellContactType.isVisible = false
            } else {
                binding.cellContactType.setOnCellClicked { _ ->
                    requireContext().selectSimple(
                        null,
                        field.field_values?.values?.toList() ?: listOf(),
                        viewModel.contacttype.value?.map { it.value } ?: listOf(),
                        true
                    ) { valueList ->
                        viewModel.contacttype.postValue(field.field_values?.entries?.filter { entry ->
                            valueList.contains(entry.value)
                        })
                    }
                }
            }
        }

        // This works like the contact-type picker but stores its entries in viewModel.origin.
        getFieldContent("HerkunftKontakt") { field ->
            if (field == null) {
                binding.cellContactOrigin.isVisible = false
            } else {
                binding.cellContactOrigin.setOnCellClicked { _ ->
                    requireContext().selectSimple(
                        null,
                        field.field_values?.values?.toList() ?: listOf(),
                        viewModel.origin.value?.map { it.value } ?: listOf(),
                        true
                    ) { valueList ->
                        viewModel.origin.postValue(field.field_values?.entries?.filter { entry ->
                            valueList.contains(entry.value)
                        })
                    }
                }
            }
        }

        getFieldContent("Land") { field ->
            if (field == null) {
                binding.cellCountry.isVisible = false
            } else {
                // The default is always posted; when no key equals default_value, null is posted
                // and the cell is cleared.
                viewModel.country.postValue(field.field_values?.entries?.firstOrNull { it.key == field.default_value })
                binding.cellCountry.setOnCellClicked { _ ->
                    requireContext().selectSimple(
                        null,
                        field.field_values?.values?.toList() ?: listOf(),
                        listOf(binding.cellCountry.value ?: ""),
                        false
                    ) { valueList ->
                        viewModel.country.postValue(field.field_values?.entries?.firstOrNull { entry ->
                            valueList.contains(entry.value)
                        })
                    }
                }
            }
        }

        getFieldContent("SpracheKontakt") { field ->
            if (field == null) {
                binding.cellLanguage.isVisible = false
            } else {
                // This works like the country picker: it posts the default entry, or null when
                // none matches.
                viewModel.language.postValue(field.field_values?.entries?.firstOrNull { it.key == field.default_value })
                binding.cellLanguage.setOnCellClicked { _ ->
                    requireContext().selectSimple(
                        null,
                        field.field_values?.values?.toList() ?: listOf(),
                        listOf(binding.cellLanguage.value ?: ""),
                        false
                    ) { valueList ->
                        viewModel.language.postValue(field.field_values?.entries?.firstOrNull { entry ->
                            valueList.contains(entry.value)
                        })
                    }
                }
            }
        }

        // The last word of the name is the surname, the words before it the first name
        val values = prefilledName?.split(" ")
        // "Anna Maria Schmidt" gives first name "Anna Maria" and name "Schmidt". A single word, or
        // no name at all, goes only into the name cell, and the first-name cell is left untouched.
        if ((values?.size ?: 0) < 2) {
            binding.cellName.value = values?.firstOrNull()
        } else {
            binding.cellFirstname.value = values?.subList(0, values.size - 1)?.joinToString(" ")
            binding.cellName.value = values?.lastOrNull()
        }

        // The email cell is assigned even when the value is null, while the phone cell is set only
        // when a number was passed.
        binding.cellEmail.value = prefilledEmail
        phoneNumber?.let { binding.cellPhoneNumbers.value = it }

        // A null salutation clears the cell.
        viewModel.salutation.observe(this) {
            binding.cellSalutation.value = it?.value
        }

        // Unlike salutation, a null list leaves the cell text unchanged; an empty list shows "".
        viewModel.origin.observe(this) {
            it?.let {
                binding.cellContactOrigin.value = stringListToString(it.map { it.value })
            }
        }

        viewModel.contacttype.observe(this) {
            it?.let {
                binding.cellContactType.value = stringListToString(it.map { it.value })
            }
        }

        viewModel.country.observe(this) {
            binding.cellCountry.value = it?.value
        }

        viewModel.language.observe(this) {
            binding.cellLanguage.value = it?.value
        }

        // A null supervisor shows "" through formatUsername, and saveAddress then sends no
        // username.
        viewModel.supervisor.observe(this) {
            binding.cellSupervisor.value = formatUsername(it)
        }
    }
}

/*
 * Builds a form for creating an activity: the user picks an action kind and type, receiver
 * addresses, one estate, attachments and a note, then submits through the apply menu item. Every
 * selection is kept in NewActivityViewModel. Addresses and estates return from SearchActivity
 * through two result launchers, and files shared by an ACTION_SEND intent are added to the view
 * model's photo list. Submitting validates the form, then load calls createActivity and
 * observeCallback waits on mCreateTaskCallback, loads the activity URL and navigates back.
 * callInProcess blocks a second submit and survives recreation, while mInterceptBackPress tracks
 * unsaved edits and decides whether back press asks for confirmation.
 */
package de.zendedex.app.android.fragments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.databinding.FragmentNewActivityBinding
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.tools.DeepLinkHandler
import de.zendedex.app.android.tools.PhotoSelectController
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.viewmodels.NewActivityViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.ActionType
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.FirebaseAnalyticsLogger
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.tools.ViewUtils
import de.zendedex.app.base.tools.observeForeverOnce
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.showErrorToastMessage
import de.zendedex.app.base.tools.showInfoToastMessage
import de.zendedex.app.base.tools.showSuccessToastMessage

class CreateActivityFragment : BaseFragment<FragmentNewActivityBinding>(FragmentNewActivityBinding::inflate),
    BaseActivity.OnBackPressedListener {

    companion object {
        const val EXTRA_ADDRESS_ID = "extra.address.id"
        const val EXTRA_ESTATE_ID = "extra.estate.id"
        /**
         * Only non-null ids are put into the bundle, so setup can use containsKey to tell a
         * missing id apart from an id of 0.
         */
        fun newInstance(addressId: Int? = null, estateId: Int? = null): CreateActivityFragment {
            return CreateActivityFragment().apply {
                arguments = Bundle().apply {
                    addressId?.let { putInt(EXTRA_ADDRESS_ID, it) }
                    estateId?.let { putInt(EXTRA_ESTATE_ID, it) }
                }
            }
        }
    }

    private lateinit var mNewActivityViewModel: NewActivityViewModel
    /**
     * Created on the first attachment click and then reused, so its photoList persists between
     * visits. While it is null, onResume and the apply handler skip it.
     */
    private var selectFileAttachmentFragment: SelectFileNewActivityFragment? = null
    /**
     * True from submit until mCreateTaskCallback delivers a result. It blocks duplicate submits
     * and is written to the saved state so a recreated fragment knows a call is pending.
     */
    private var callInProcess = false
    /**
     * Dirty flag returned by interceptBackpress. Changes to receivers, estate, kind, description
     * or attachments set it; confirming the discard dialog or finishing the upload clears it.
     */
    private var mInterceptBackPress = false
    override val onBackPressedListener: BaseActivity.OnBackPressedListener
        get() = this

    override fun interceptBackpress(): Boolean {
        return mInterceptBackPress
    }

    /**
     * SearchActivity returns an ArrayList of Address under "extra.data". API 33+ uses the typed
     * overload, older versions use the generic one. A canceled result changes nothing, but an OK
     * result without the extra passes null and clears the receivers.
     */
    private val searchAddress = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = if (Build.VERSION.SDK_INT >= 33) {
                it.data?.getParcelableArrayListExtra(
                    "extra.data",
                    Address::class.java
                )
            } else it.data?.getParcelableArrayListExtra<Address>("extra.data")

            setAddress(data)
        }
    }

    /**
     * Same result contract as the address search, but only the first estate is kept. An empty or
     * missing list yields null, which setEstate treats as clearing the estate.
     */
    private val searchEstate = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = if (Build.VERSION.SDK_INT >= 33) {
                it.data?.getParcelableArrayListExtra(
                    "extra.data",
                    Estate::class.java
                )
            } else it.data?.getParcelableArrayListExtra<Estate>("extra.data")

            setEstate(data?.firstOrNull())
        }
    }

    override val menuId = R.menu.menu_apply

    override val titleId: Int
        get() = R.string.title_select_properties_action

    override val analyticsScreenName: String
        get() = "Activity Create"

    /**
     * Whenever a context exists, this shows the dialog and returns true, so the back press is
     * consumed. Navigation happens only on OK, which first clears the flag and the attachment
     * fragment's photos; Cancel keeps interception on. It returns false only when there is no
     * context.
     */
    override fun onBackPressed(): Boolean {
        context?.let {
            AlertDialog.Builder(ContextThemeWrapper(it, R.style.AppTheme_AlertDialog))
                .setTitle(it.getString(R.string.dialog_question_cancel_title))
                .setMessage(it.getString(R.string.save_changes))
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    mInterceptBackPress = false
                    selectFileAttachmentFragment?.clear()
                    baseActivity?.performBackNavigation()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    mInterceptBackPress = true
                }.show()

            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the selections and mCreateTaskCallback live in a view model
        // that survives configuration changes.
        mNewActivityViewModel = ViewModelProvider(this)[NewActivityViewModel::class.java]
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_apply) {
            // The note is copied into the view model before validating, so the submitted data
            // includes it.
            setValues()
            // Attachments picked in the attachment fragment replace the view model's list before
            // submit.
            selectFileAttachmentFragment?.photoList?.let { mNewActivityViewModel.photoList = it }
            // Rejects a kind that is missing or has a blank id, which includes the placeholder
            // entry with id "". It also rejects a form with neither a first address nor an estate.
            // For example, a chosen kind with one address and no estate passes.
            if (mNewActivityViewModel.actionkind.value?.id.isNullOrBlank() || (mNewActivityViewModel.addresses?.firstOrNull() == null && mNewActivityViewModel.estate == null)) {
                val dialogBuilder = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AppTheme_AlertDialog)).setMessage(getString(R.string.mandatory_paramters))

                dialogBuilder.setPositiveButton(getString(R.string.information_popup_confirm)) { _, _ -> }
                dialogBuilder.show()

                return false
            }

            FirebaseAnalyticsLogger.logEvent(context, "create_activity")
            // createActivity is passed as a lambda so the retry path in observeCallback can call
            // it again.
            load({ mNewActivityViewModel.createActivity() }, mNewActivityViewModel.mCreateTaskCallback)
            return true
        }

        return super.onMenuItemSelected(menuItem)
    }

    override fun onPause() {
        // Keeps the typed note in the view model when the screen is left.
        setValues()
        super.onPause()
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // The loader starts hidden and is shown again only when a restored state reports a pending
        // upload.
        binding.layoutLoadingFullscreen.progress.visibility = View.GONE
        savedInstanceState?.let {
            // After recreation with a pending upload, only the observer is registered again;
            // createActivity is not called again here.
            if (it.getBoolean("extra.task.uploading")) {
                callInProcess = true
                mInterceptBackPress = false
                observeCallback({ mNewActivityViewModel.createActivity() }, mNewActivityViewModel.mCreateTaskCallback)
                binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
            }
        }

        binding.cvAddReceiver.setOnIconClicked { _, _ ->
            ViewUtils.hideKeyboard(activity)
            // The current receivers are passed as the preselection of a multi-select search.
            searchAddress.launch(
                SearchActivity.newInstance(
                    context = requireContext(),
                    mode = SearchActivity.Mode.ALL_ADDRESS,
                    isMultiSelection = true,
                    selection = mNewActivityViewModel.addresses
                )
            )
        }


        binding.cvAddEstate.setOnIconClicked { _, _ ->
            ViewUtils.hideKeyboard(activity)
            // assignedAddressIds comes from the chosen receivers and is null when none are chosen.
            searchEstate.launch(
                SearchActivity.newInstance(
                    context = requireContext(),
                    mode = SearchActivity.Mode.ESTATE,
                    selection = mNewActivityViewModel.estate,
                    assignedAddressIds = mNewActivityViewModel.addresses?.map {
                        it.id
                    }
                )
            )
        }

        binding.cvAddAttachment.setOnIconClicked { _, _ ->
            ViewUtils.hideKeyboard(activity)

            if (selectFileAttachmentFragment == null) {
                selectFileAttachmentFragment = SelectFileNewActivityFragment.newInstance().apply {
                    // The new fragment is seeded with the view model's list, so files already
                    // imported from a share intent show up there.
                    initialize(mNewActivityViewModel.photoList)
                }
            }

            selectFileAttachmentFragment?.let {
                (activity as BaseActivity<*>).goToFragment(it)
            }
        }

        activity?.let { hostActivity ->
            val action = hostActivity.intent?.action

            // Each clip item with a URI becomes a LocalPhoto. Image types go through getBitmap and
            // other types through getFile, and null results are skipped. For example, three shared
            // items with one unreadable give a count of 2.
            if (action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE) {
                val clipData = hostActivity.intent?.clipData

                clipData?.let {
                    val bitmaps = arrayListOf<LocalPhoto>()
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)

                        if (item != null && item.uri != null) {
                            val bitmap = if (PhotoSelectController.fileIsImageType(hostActivity, item.uri)) {
                                PhotoSelectController.getBitmap(
                                    hostActivity,
                                    item.uri
                                )
                            } else PhotoSelectController.getFile(hostActivity, item.uri)

                            bitmap?.let {
                                bitmaps.add(it)
                            }
                        }
                    }

                    mNewActivityViewModel.photoList.addAll(bitmaps)
                    binding.cvAddAttachment.setCount(bitmaps.size)
                    // The intent action is cleared so that running setup again with the same host
                    // activity does not import the shared files twice.
                    hostActivity.intent.action = ""
                }
            }
        }

        // Reads the address id only when the arguments contain it. The key is removed
        // afterwards so a later setup on the same instance does not load it again.
        arguments?.takeIf { it.containsKey(EXTRA_ADDRESS_ID) }?.let {
            mNewActivityViewModel.getAddress(it.getInt(EXTRA_ADDRESS_ID)).observe(this) { address ->
                setAddress(listOf(address))
            }
            arguments?.remove(EXTRA_ADDRESS_ID)
        }

        // Same as for the address: the estate is requested only when its id is present, and the
        // key is removed so the estate is requested only once per argument set.
        arguments?.takeIf { it.containsKey(EXTRA_ESTATE_ID) }?.let {
            mNewActivityViewModel.getEstate(it.getInt(EXTRA_ESTATE_ID)).observe(this) { estate ->
                setEstate(estate)
            }
            arguments?.remove(EXTRA_ESTATE_ID)
        }

        // The list starts with a placeholder KeyValue with id "" that is preselected. Unless the
        // user picks a real kind, validation fails on the blank id.
        observeForeverOnce(mNewActivityViewModel.loadActionTypes()) {
            mNewActivityViewModel.repository.actionTypes.observeOnce(viewLifecycleOwner) { actionTypes ->
                // set activity kinds
                val activityKind = KeyValue("", getString(R.string.select))
                val list = mutableListOf(activityKind)
                list.addAll(actionTypes?.values?.map { KeyValue(it.id, it.label) } ?: listOf())
                binding.cellActivityKind.setData(list)
                binding.cellActivityKind.setSelectedItems(listOf(list.first()))
                binding.cellActivityKind.setOnSelectionChanged { selected ->
                    val selectedActionType: ActionType? =
                        actionTypes?.values?.find { it.label == selected?.firstOrNull()?.value }

                    mNewActivityViewModel.actionkind.postValue(selectedActionType)
                    mInterceptBackPress = true
                }
            }
        }

        binding.cellActionType.visibility = View.GONE

        // Runs on every kind change and rebuilds the action type cell from that kind's permitted
        // values.
        mNewActivityViewModel.actionkind.observe(viewLifecycleOwner) { actionKind ->
            val dummySelection = KeyValue("", getString(R.string.select))
            // Entries with an empty id are dropped. If none remain, the type cell is hidden.
            val actionTypes = actionKind?.permittedValues?.filter {
                // skip entries without an id
                it.id.isNotEmpty()
            }


            val hasTypes = !actionTypes.isNullOrEmpty()
            binding.cellActivityKind.setValue(actionKind?.label ?: getString(R.string.select))

            binding.cellActionType.visibility = if (hasTypes) View.VISIBLE else View.GONE

            // Defaults the action type to the first permitted value, or null when there is none,
            // unless the current action type is still permitted for this kind.
            if (actionTypes?.any { it.id == mNewActivityViewModel.actiontype.value?.id } != true) {
                // Example: the current type has id "A" and the new kind permits "B" and "C", so
                // "B" is posted. A null kind gives null actionTypes, so null is posted.
                mNewActivityViewModel.actiontype.postValue(actionTypes?.firstOrNull())
            }


            val list = mutableListOf(dummySelection)
            val data =
                list.apply { addAll(actionTypes?.map { action -> KeyValue(action.id, action.label) } ?: emptyList()) }
            binding.cellActionType.setData(data)
            // The cell marks the placeholder as selected even when a type was defaulted; the
            // actiontype observer below then shows that type's label.
            binding.cellActionType.setSelectedItems(listOf(list.first()))
            binding.cellActionType.setOnSelectionChanged { selection ->
                val selectedActionType = actionKind?.permittedValues?.find { it.id == selection?.firstOrNull()?.id }
                mNewActivityViewModel.actiontype.postValue(
                    selectedActionType
                )
            }
        }

        mNewActivityViewModel.actiontype.observe(viewLifecycleOwner) {
            // A null type leaves the displayed value unchanged.
            if (it != null) {
                binding.cellActionType.setValue(it.label)
            }
        }

        binding.cellTaskDescription.setOnTextChanged {
            mInterceptBackPress = true
        }

    }

    override fun onResume() {
        super.onResume()
        // On return from the attachment fragment, the count is refreshed and the form is marked
        // dirty whenever that fragment exists, even if nothing changed.
        selectFileAttachmentFragment?.photoList?.let {
            binding.cvAddAttachment.setCount(it.count())
            mInterceptBackPress = true
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // Read back in setup to register the result observer again after recreation.
        savedInstanceState.putBoolean("extra.task.uploading", callInProcess)
    }

    private fun setAddress(addresses: List<Address>?) {
        mNewActivityViewModel.addresses = addresses

        // A null list passes a null count to the cell.
        binding.cvAddReceiver.setCount(mNewActivityViewModel.addresses?.count())
        mInterceptBackPress = true
    }

    private fun setEstate(estate: Estate?) {
        mNewActivityViewModel.estate = estate
        if (mNewActivityViewModel.estate != null) {
            binding.cvAddEstate.setCount(1)
            mInterceptBackPress = true
        } else {
            // Clearing the estate resets the count but leaves the dirty flag as it is.
            binding.cvAddEstate.setCount(null)
        }
    }

    private fun setValues() {
        mNewActivityViewModel.setNote(binding.cellTaskDescription.value)
    }


    /**
     * The loader is shown and the keyboard hidden before the guard. When a call is already
     * running, only an info toast appears and the loader stays visible.
     */
    private fun load(method: () -> LiveData<Repository.Result<Boolean?>>, callback: MutableLiveData<Repository.Result<Boolean?>>) {
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        ViewUtils.hideKeyboard(activity)
        if (!callInProcess) {
            callInProcess = true
            method.invoke()
            observeCallback(method, callback)
        } else {
            requireContext().showInfoToastMessage(R.string.warning_upload_pending)
        }
    }

    private fun observeCallback(
        method: () -> LiveData<Repository.Result<Boolean?>>,
        callback: MutableLiveData<Repository.Result<Boolean?>>
    ) {
        callback.observe(this) { result ->
            callback.removeObservers(this)
            callInProcess = false
            if (result?.status?.isSuccess == true) {
                val repository = requireContext().getOnOfficeApplication().generalRepository
                // The URL is looked up with the taskId held by the view model's createTaskTask. On
                // success, the toast's action opens it, with the data cast to String.
                repository.loadActivityUrl(mNewActivityViewModel.createTaskTask.taskId).observe(this) {
                    if (it.status.isSuccess) {
                        requireContext().showSuccessToastMessage(
                            R.string.popup_title_activity_made,
                            R.string.popup_text_activity
                        ) { context ->
                            DeepLinkHandler.openWebActivity(
                                context,
                                it.data as String,
                                R.string.title_my_activity
                            )
                        }
                    } else {
                        requireContext().showErrorToastMessage(R.string.label_update_error)
                    }

                    // Both outcomes of the URL lookup hide the loader, clear the attachments and
                    // leave the screen.
                    binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                    mInterceptBackPress = false
                    selectFileAttachmentFragment?.clear()
                    baseActivity?.performBackNavigation()
                }
            } else {
                binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                // callInProcess is already false, so the retry lambda's call to load goes through
                // and submits again.
                handleBackendError(this, result?.status) {
                    load(method, callback)
                }
            }
        }
    }
}

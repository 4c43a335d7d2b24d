/*
 * Builds the screen for creating a task. setup restores or seeds the Task held in
 * NewTaskViewModel, then fills it from one-shot fragment arguments (estate, addresses, mail id,
 * subject, content) and from files shared into the app, and wires cells and activity-result
 * launchers that write straight into that task. updateUI pushes the task into the cells, and
 * taskSetValue copies typed text, photos and the private flag back, so it runs before saving and
 * on pause. Saving goes through load, which starts createTask and waits on mCreateTaskCallback
 * through observeCallback; that either navigates back or passes the error to handleBackendError
 * with a retry. mInterceptBackpress decides whether a back press first asks before discarding.
 */
package de.zendedex.app.android.fragments.task

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.MainActivity
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.activities.SelectUserGroupActivity
import de.zendedex.app.android.databinding.FragmentNewTaskBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.SelectFileNewTaskFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.PhotoListReceiver
import de.zendedex.app.android.tools.PhotoSelectController
import de.zendedex.app.android.viewmodels.NewTaskViewModel
import de.zendedex.app.android.viewmodels.UserGroupsViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.ActionType
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoList
import de.zendedex.app.base.model.Person
import de.zendedex.app.base.model.Task
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.FirebaseAnalyticsLogger
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.tools.SharedPref
import de.zendedex.app.base.tools.ViewUtils
import de.zendedex.app.base.tools.observeOnceNonEmpty
import de.zendedex.app.base.tools.observeOnceNonNull
import de.zendedex.app.base.tools.showInfoToastMessage
import de.zendedex.app.base.tools.showSuccessToastMessage
import de.zendedex.app.base.views.CellSelectView

/**
 * Acts as its own back-press listener and photo receiver. The three PhotoListReceiver callbacks
 * are empty, so attachments arrive only through SelectFileNewTaskFragment and the share intent.
 */
class CreateTaskFragment() : BaseFragment<FragmentNewTaskBinding>(FragmentNewTaskBinding::inflate), BaseActivity.OnBackPressedListener, PhotoListReceiver {

  private lateinit var newTaskViewModel : NewTaskViewModel
  private lateinit var userGroupsViewModel : UserGroupsViewModel

  /**
   * While true, a back press opens the discard dialog. It is cleared when the user discards, after
   * a successful save, and while a restored save is running, so performBackNavigation is not
   * intercepted again.
   */
  private var mInterceptBackpress = true
  /**
   * Set while createTask is outstanding. load refuses a second call while it is set,
   * observeCallback resets it, and it is saved so a recreated fragment can reattach to the pending
   * result.
   */
  private var callInProcess  = false
  /**
   * Created on the first attachment click and then kept, so its photoList survives the trip to
   * that screen and back, where onResume reads it.
   */
  private var selectFileAttachmentFragment : SelectFileNewTaskFragment? = null

  override val menuId: Int = R.menu.menu_create

  override val titleId: Int = R.string.menu_create_task

  override val analyticsScreenName: String = "Task Create"

  override fun interceptBackpress(): Boolean {
    return this.mInterceptBackpress
  }

  override val onBackPressedListener: BaseActivity.OnBackPressedListener
        get() = this

  override fun cancelPhotoUploadDialog() {
  }

  override fun receivePhotoList(tag : String, list: LocalPhotoList) {
  }

  override fun showPhotoUploadDialog() {
  }


  /**
   * Returns true to consume the press and shows a dialog instead. Only the positive button clears
   * interception, drops the attachment selection and navigates back; the other button keeps
   * interception on. Without a context the press is passed on.
   */
  override fun onBackPressed(): Boolean {
    val ctx = context ?: return false
    AlertDialog.Builder(ContextThemeWrapper(ctx, R.style.ThemeOverlay_AppCompat_Dialog_Alert))
      .setTitle(ctx.getString(R.string.dialog_discard_changes_title))
      .setMessage(ctx.getString(R.string.dialog_discard_changes_text))
      .setPositiveButton(
      getString(R.string.dialog_discard_yes)
    ) { _: DialogInterface?, _: Int ->
      mInterceptBackpress = false
      selectFileAttachmentFragment?.clear()
      baseActivity?.performBackNavigation()
    }
      .setNegativeButton(getString(R.string.response_yes)) { _: DialogInterface?, _: Int -> mInterceptBackpress = true }
      .show()
    return true
  }

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    if (menuItem.itemId == R.id.menu_done) {
        // Copies the edited fields into the task first, so validation and createTask see what is
        // on screen.
        taskSetValue()
      var isValid = true
      // A task counts as valid only with a responsible person and a taskId, which updateAttributes
      // sets from the chosen action type. The appended empty-key entry has no parsable id, so its
      // lookup usually finds nothing, taskId becomes null and the warning is shown.
      if (newTaskViewModel.task.taskId == null || newTaskViewModel.task.responsiblePerson == null) {
        isValid = false
      }
      if (isValid) {
        // Drops the mail link when the switch is off. The switch is shown only when a mail id was
        // passed in.
        if (!binding.cellLinkMailSwitch.switchIsChecked) newTaskViewModel.task.mailmessageId = null
        FirebaseAnalyticsLogger.logEvent(context, "create_task")
        // Wrapped as a lambda so observeCallback can hand it on for a retry through load.
        val action: () -> LiveData<Repository.Result<Boolean>> = {
          newTaskViewModel.createTask()
        }
        load(action, newTaskViewModel.mCreateTaskCallback)
        return true
      } else {
        val alertDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.ThemeOverlay_AppCompat_Dialog_Alert))
        alertDialogBuilder.setMessage(getString(R.string.dialog_warning_task_not_saved))
          .setPositiveButton(getString(R.string.ok_dialog_user)) { _: DialogInterface?, _: Int -> }
          .show()
      }
      // Returning false after the warning leaves the menu event unconsumed.
      return false
    }
    return super.onMenuItemSelected(menuItem)
  }

  override fun onPause() {
    // Storing the typed fields on pause keeps them in the task, so onSaveInstanceState parcels
    // current input and a later updateUI does not overwrite the cells with stale values.
    taskSetValue()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // After returning from the attachment screen, its list replaces the view model's photo list
    // and the counter.
    if (selectFileAttachmentFragment?.photoList != null){
      val photos = selectFileAttachmentFragment?.photoList!!
      newTaskViewModel.setPhotoList(photos)
      binding.cvAddAttachment.count = photos.size
      mInterceptBackpress = true
    }
    // This final assignment decides the flag: interception is on unless the full-screen progress
    // is showing, meaning a save is in flight.
    mInterceptBackpress = binding.layoutLoadingFullscreen.progress.visibility != View.VISIBLE
    // Launcher callbacks and async lookups may have changed the task while the fragment was
    // paused.
    updateUI()

  }

  override fun onSaveInstanceState(savedInstanceState: Bundle) {
    super.onSaveInstanceState(savedInstanceState)
    // Uses the same key as the task in the arguments. After recreation, setup reads it from here
    // instead of from the arguments.
    savedInstanceState.putParcelable("extra.task", newTaskViewModel.task);
    // Tells a recreated fragment that a createTask call was running, so it reattaches to the
    // callback rather than sending again.
    savedInstanceState.putBoolean("extra.task.uploading", callInProcess)


  }

  override fun onStart() {
    super.onStart()

    // Reloads on every start. These LiveData feed the action-type cell and the default responsible
    // and editor lookups registered in setup.
    userGroupsViewModel.loadUserList()
    userGroupsViewModel.loadGroupList()
    newTaskViewModel.loadActionTypes()
    newTaskViewModel.reloadTaskResponsibility()
  }

  override fun setup(view: View, savedInstanceState: Bundle?) {

    // Scoped to this fragment, so the view models and the task they hold outlive configuration
    // changes.
    newTaskViewModel = ViewModelProvider(this).get(NewTaskViewModel::class.java)
    userGroupsViewModel = ViewModelProvider(this).get(UserGroupsViewModel::class.java)

    // A fresh start takes the task from the arguments, or an empty Task. After recreation the
    // parceled task wins, falling back to an empty Task.
    if(savedInstanceState == null){
      newTaskViewModel.task = task
    }
    else{
      // API 33 added the typed getParcelable overload; older versions use the untyped one.
      newTaskViewModel.task = if(Build.VERSION.SDK_INT < 33){
        savedInstanceState.getParcelable<Task>("extra.task") ?: Task()
      } else {
        savedInstanceState.getParcelable("extra.task", Task::class.java) ?: Task()
      }
    }

    newTaskViewModel.actionTypes.observe(this, { actionTypes : List<ActionType>? -> updateAttributes(binding.cellActionType, actionTypes) })

    // Runs once, for the first non-null default. The group flag decides whether the name is
    // matched against group names or usernames. A responsible person who is already set is never
    // overwritten.
    newTaskViewModel.defaultTaskResponsible.observeOnceNonNull(this, { username : String? ->
      //set default responsible person
      when (newTaskViewModel.taskResponsibilityIsGroup.value) {
        true -> {
          userGroupsViewModel.allGroups.observeOnceNonEmpty { groupList ->
            val defaultGroup = groupList.firstOrNull { it.name == username }
            // In the group branch the default editor is loaded only when a group matches, and
            // updateUI is not called here.
            if (defaultGroup != null && newTaskViewModel.task.responsiblePerson == null) {
              newTaskViewModel.task.responsiblePerson = Person(null, defaultGroup)

              //load default editor
              this.loadDefaultTaskEditor()
            }
          }
        }
        else -> {
          userGroupsViewModel.allUsers.observeOnceNonEmpty { userList ->
            if (username?.isNotBlank() == true) {
              val defaultUser = userList.firstOrNull { it.username == username }
              if (defaultUser != null && newTaskViewModel.task.responsiblePerson == null) {
                newTaskViewModel.task.responsiblePerson = Person(defaultUser)
              }
            } else { //without a default the current user is used, if present in the list
              val myId = SharedPref.getUserId(requireContext())
              val defaultUser = userList.firstOrNull { it.id == myId }
              if (defaultUser != null && newTaskViewModel.task.responsiblePerson == null) {
                newTaskViewModel.task.responsiblePerson = Person(defaultUser)
              }
            }

            //load default editor
            this.loadDefaultTaskEditor()
            updateUI()
          }
        }
      }
    })

    val estateId = estate
    // 0 means no estate. newInstance writes 0 for a null estate, and a missing key also reads as
    // 0.
    if ( estateId!= 0) {
      newTaskViewModel.getEstate(estateId).observe(this, {
        if (it != null) {
          newTaskViewModel.task.estate = it
          updateUI()
        }
      })
    }
    // Arguments are removed once read, so a recreated fragment does not apply them again over the
    // restored task.
    consumeEstate()


    val receivers = address
    // Addresses are looked up by id; an empty result leaves the task's addresses unchanged.
    if (receivers.isNotEmpty()) {
      val addressLiveData = newTaskViewModel.getAddresses(receivers)
      addressLiveData.observe(this, {
        if (it.isNotEmpty()){
          newTaskViewModel.task.addresses = it
          updateUI()
        }
      })
    }
    consumeAddress()

    val mailMessageId = mailMessageId
    // Only a task started from a mail shows the link switch, and its last state is remembered in
    // SharedPref for next time.
    if (mailMessageId != null) {
      newTaskViewModel.task.mailmessageId = mailMessageId
      binding.cellLinkMailSwitch.visibility = View.VISIBLE
      binding.cellLinkMailSwitch.setSwitchIsChecked(SharedPref.getLinkMailMessageToTask(context))
      binding.cellLinkMailSwitch.setOnCheckedChanged { isChecked: Boolean -> SharedPref.setLinkMailMessageToTask(context, isChecked) }
      consumeMailMessageId()
    }

    val mailSubject = mailSubject
    if (mailSubject != null) {
      newTaskViewModel.task.subject = mailSubject
      consumeMailSubject()
    }

    val mailContent = mailContent
    if (mailContent != null) {
      newTaskViewModel.task.value = mailContent
      consumeMailContent()
    }

    // Progress starts hidden and is shown only when saved state reports a running save. In that
    // case only the observer is reattached; createTask is not called again.
    binding.layoutLoadingFullscreen.progress.visibility = View.GONE
    if (savedInstanceState != null){
      if (savedInstanceState.getBoolean("extra.task.uploading")){
        binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
        callInProcess = true
        mInterceptBackpress = false
        val action  : () -> LiveData<Repository.Result<Boolean>> = { newTaskViewModel.createTask() }
        observeCallback(
          action,
          newTaskViewModel.mCreateTaskCallback
        )
      }
    }

    // Enter in the subject hides the keyboard and moves focus away instead of being typed. Other
    // keys fall through.
    binding.cellTaskSubject.setOnKeyListener { _, keyCode, event ->
      if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        ViewUtils.hideKeyboard(activity)
        binding.linearLayoutTask.requestFocus()
        true
      } else {
      false
    }    }

    binding.cellResponsiblePerson.setOnClickListener {
      val initialPerson = newTaskViewModel.task.responsiblePerson
      // -1 is passed when nothing is selected. A group as current responsible opens the picker in
      // group mode.
      selectResponsiblePersonLauncher.launch(SelectUserGroupActivity.newInstance(
        context = requireContext(),
        selectedUsers = listOf(initialPerson?.user?.id ?: -1),
        selectedGroups = listOf(initialPerson?.group?.id ?: -1),
        groupInsteadOfUser = initialPerson?.isGroup ?: false,
        userGroupSelectionIsUnambiguous = false,
      ))
    }

    binding.cellEditor.setOnClickListener {
      // The picker gets the responsible group's id as the selected group and allows clearing,
      // which makes the result null.
      selectEditorActivityResultLauncher.launch(SelectUserGroupActivity.newInstance(
        context = requireContext(),
        selectedUsers = listOf(newTaskViewModel.task.editor?.id ?: -1),
        selectedGroups =  listOf(newTaskViewModel.task.responsiblePerson?.group?.id ?: -1),
        canClearSelection = true,
        userGroupSelectionIsUnambiguous = true,
      ))
    }

    binding.cellPrivate.setOnCheckedChanged { isChecked -> newTaskViewModel.task.`private` = isChecked }


    binding.cellActionType.setOnSelectionChanged { selectables ->
      if (selectables?.firstOrNull()?.id.isNullOrBlank()){
        newTaskViewModel.task.actionType = null
      }
      else{
        newTaskViewModel.task.actionType = selectables?.firstOrNull()?.let { ActionType(it.id, it.value ?: "", it.id.toIntOrNull()) }
      }
    }

    binding.cellActionType.setOnClickListener {
      ViewUtils.hideKeyboard(activity)
      binding.linearLayoutTask.requestFocus()
      binding.cellActionType.showDialog()
    }

    // The estate search receives the current estate and the ids of the chosen addresses.
    binding.cvAddEstate.setOnIconClicked { _, _ ->
      ViewUtils.hideKeyboard(activity)
      estateActivityResultLauncher.launch(
        SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ESTATE, newTaskViewModel.task.estate, newTaskViewModel.task.addresses?.map{ it.id })
      )
    }

    binding.cvAddReceiver.setOnIconClicked { _, _ ->
      ViewUtils.hideKeyboard(activity)
      addressActivityResultLauncher.launch(
        SearchActivity.newInstance(requireContext(), SearchActivity.Mode.ALL_ADDRESS, true, newTaskViewModel.task.addresses)
      )
    }

    binding.cvAddAttachment.setOnIconClicked { _, _ ->
      ViewUtils.hideKeyboard(activity)

      // Created and seeded with the view model's photos only once; later clicks reopen the same
      // instance.
      if (selectFileAttachmentFragment == null) {
        selectFileAttachmentFragment = SelectFileNewTaskFragment.newInstance()
        selectFileAttachmentFragment?.initialize(newTaskViewModel.photoList)
      }

      selectFileAttachmentFragment?.let {
        (activity as BaseActivity<*>).goToFragment(it)
      }
    }

    //files shared into the app via a send intent become attachments of the task
    val activity = activity
    if (activity != null) {
      // Anything other than a send intent ends setup after a refresh.
      if (activity.intent?.action != Intent.ACTION_SEND && activity.intent?.action != Intent.ACTION_SEND_MULTIPLE) {
        updateUI()
        return
      }
      if (activity.intent?.clipData != null) {
        val clipData = activity.intent?.clipData
        if (clipData != null) {
          val photoList = ArrayList<LocalPhoto>()

          // Each item with a URI becomes a bitmap when it is an image and a file otherwise. Items
          // without a URI, or that yield no LocalPhoto, are skipped.
          for (i in 0 until clipData.itemCount) {
            val photo = clipData.getItemAt(i) ?: continue
            if (photo.uri == null) continue
            val uri = photo.uri

            val localPhoto: LocalPhoto? = if (PhotoSelectController.fileIsImageType(activity, uri)) {
              PhotoSelectController.getBitmap(activity, uri)
            } else {
              PhotoSelectController.getFile(activity, uri)
            }

            if (localPhoto != null){
              photoList.add(localPhoto)
            }

          }
          newTaskViewModel.photoList.addAll(photoList)
          // Blanking the action marks the share as handled, so a later setup on the same intent
          // does not add the files twice.
          activity.intent.action = ""
        }
      }
    }

    updateUI()
  }


  /**
   * Fills only an empty editor, and only when a non-blank default responsible exists. The worker
   * name is matched against usernames, giving null when there is no match.
   */
  private fun loadDefaultTaskEditor() {
    //editor
    newTaskViewModel.defaultTaskWorker.observeOnceNonNull(this, { worker ->
      if (newTaskViewModel.task.editor == null && newTaskViewModel.defaultTaskResponsible.value?.isNotBlank() == true) {
        userGroupsViewModel.allUsers.observeOnceNonEmpty {
          newTaskViewModel.task.editor = it.firstOrNull { u -> u.username == worker }
          this.updateUI()
        }
      }
    })
  }

  /**
   * Pushes from the task to the views only, including subject and description, so unsaved typing
   * must first be copied with taskSetValue.
   */
  fun updateUI() {
    binding.cvAddAttachment.count = newTaskViewModel.photoList.size
    binding.cvAddEstate.count = if (newTaskViewModel.task.estate != null) 1 else 0
    binding.cvAddReceiver.count = newTaskViewModel.task.addresses?.size ?: 0
    binding.cellTaskSubject.setValue(newTaskViewModel.task.subject)
    binding.cellTaskDescription.setValue(newTaskViewModel.task.value)
    binding.cellEditor.setValue(newTaskViewModel.task.editor?.toString())
    binding.cellResponsiblePerson.setValue(newTaskViewModel.task.responsiblePerson?.toString())
    binding.cellPrivate.setSwitchIsChecked(newTaskViewModel.task.`private` == true)
  }


  /**
   * Shows progress in both branches. A duplicate request while one is pending only gets a toast.
   */
  private fun load(action: () -> LiveData<Repository.Result<Boolean>>, callback : LiveData<Repository.Result<Boolean>>) {
    binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE
    ViewUtils.hideKeyboard(activity)

    if (!callInProcess) {
      callInProcess = true
      // Starts the request; observeCallback then reads its outcome from callback.
      action()
      observeCallback(action, callback)
    } else {
      showInfoToastMessage(requireContext(), R.string.error_222_request_pending)
    }
  }


  /**
   * Reads the arguments on every access, giving an empty Task when none was passed.
   */
  private val task : Task get() {
    return (if (Build.VERSION.SDK_INT >= 33) {
      arguments?.getParcelable("extra.task", Task::class.java)
    } else {
      arguments?.getParcelable<Task>("extra.task")
    }) ?: Task()
  }

  private val address : List<Int> get() {
    return arguments?.getIntArray(EXTRA_TASK_ADDRESS)?.toList() ?: listOf()
  }
  private fun consumeAddress(){
    arguments?.remove(EXTRA_TASK_ADDRESS)
  }

  private val estate : Int get() {
    // Bundle.getInt gives 0 for a missing key, which matches the 0 that newInstance writes for no
    // estate.
    return arguments?.getInt(EXTRA_TASK_ESTATE) ?: 0
  }
  private fun consumeEstate(){
    arguments?.remove(EXTRA_TASK_ESTATE)
  }

  private val mailMessageId : String? get() {
    return arguments?.getString(EXTRA_TASK_MAIL_MESSAGE_ID)
  }
  private fun consumeMailMessageId(){
    arguments?.remove(EXTRA_TASK_MAIL_MESSAGE_ID)
  }

  private val mailSubject : String? get() {
    return arguments?.getString(EXTRA_TASK_MAIL_SUBJECT)
  }
  private fun consumeMailSubject(){
    arguments?.remove(EXTRA_TASK_MAIL_SUBJECT)
  }

  private val mailContent : String? get() {
    return arguments?.getString(EXTRA_TASK_MAIL_CONTENT)
  }
  private fun consumeMailContent(){
    arguments?.remove(EXTRA_TASK_MAIL_CONTENT)
  }

  /**
   * Removes its observers on the first emission, so each registration handles exactly one result.
   * A retry goes back through load, which registers again.
   */
  private fun observeCallback(action : () -> LiveData<Repository.Result<Boolean>>, callback : LiveData<Repository.Result<Boolean>>) {
    callback.observe(this, { result : Repository.Result<Boolean>? ->
      callback.removeObservers(this)
      callInProcess = false
      binding.layoutLoadingFullscreen.progress.visibility = View.GONE

      if (result?.status?.isSuccess == true) {

        //the toast action opens the task
        showSuccessToastMessage(requireContext(), R.string.task_created) {
            // The extras tell MainActivity to open the created task by its taskId.
            val intent = Intent(it, MainActivity::class.java)
              .putExtra("extra.go.to", "task")
              .putExtra("extra.id", newTaskViewModel.task.taskId)
              .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              it.startActivity(intent)
        }

        // The back navigation after a success must not trigger the discard dialog.
        mInterceptBackpress = false
        baseActivity?.performBackNavigation()


      } else {
        // The retry lambda runs load again with the same action and callback.
        handleBackendError(this, result?.status) { load(action, callback) }
      }
    })
  }

  /**
   * Copies only the fields typed into views; the pickers write to the task directly in their
   * callbacks.
   */
  private fun taskSetValue() {
    newTaskViewModel.task.subject = binding.cellTaskSubject.getValue()
    newTaskViewModel.task.value = binding.cellTaskDescription.getValue()
    newTaskViewModel.task.photos = newTaskViewModel.photoList
    newTaskViewModel.task.`private` = binding.cellPrivate.switchIsChecked
  }

  /**
   * Without action types the cell is disabled. Otherwise an empty-key none entry is appended and
   * preselected, and the listener is invoked directly so the taskId lookup runs for it.
   */
  private fun updateAttributes( view : CellSelectView, actionTypes : List<ActionType>?) {
    if (actionTypes.isNullOrEmpty()) {
      view.isEnabled = false
      return
    }
    val none = KeyValue("", getString(R.string.none))
    val keyValueActionTypes = actionTypes.map{ at -> KeyValue(at.databaseId.toString(), at.value) }.toMutableList()
    keyValueActionTypes.add(none)
    view.isEnabled = true
    view.setData(keyValueActionTypes)
    view.setOnSelectionChanged { value ->
      newTaskViewModel.actionTypes.observeOnceNonNull(this, { actionTypes2 ->
        newTaskViewModel.task.taskId = actionTypes2.firstOrNull {v -> v.databaseId == value?.firstOrNull()?.id?.toIntOrNull()}?.databaseId
      })
    }
    view.setSelectedItems(mutableListOf(keyValueActionTypes.last()))
    view.onSelectionChanged?.invoke(mutableListOf(keyValueActionTypes.last()))
  }

  /**
   * If both come back, the group wins over the user, and choosing a group clears the editor. An
   * empty result clears the responsible person.
   */
  private val selectResponsiblePersonLauncher = SelectUserGroupActivity.registerForActivityResult(this, { users, groups ->
    val responsibleUser = users?.firstOrNull()
    val responsibleGroup = groups?.firstOrNull()
    when {
      responsibleUser != null || responsibleGroup != null -> {
        newTaskViewModel.task.responsiblePerson = if(responsibleGroup != null) Person(group = responsibleGroup) else Person(user = responsibleUser)

        // a group as responsible clears the editor
        if(responsibleGroup != null)
          newTaskViewModel.task.editor = null
      }
      else -> { newTaskViewModel.task.responsiblePerson = null }
    }

    updateUI()
  })

  /**
   * Only the first chosen user is kept.
   */
  private val selectEditorActivityResultLauncher = SelectUserGroupActivity.registerForActivityResult(this, { users, _ ->
    newTaskViewModel.task.editor = users?.firstOrNull() //null if deselected.
    this.updateUI()
  })


  private val estateActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
    if (result?.resultCode == Activity.RESULT_OK) {
      // Only the first returned estate is kept; a result other than OK changes nothing.
      newTaskViewModel.task.estate = (if (Build.VERSION.SDK_INT >= 33) {
        result.data?.getParcelableArrayListExtra("extra.data", Estate::class.java)
      } else {
        result.data?.getParcelableArrayListExtra<Estate?>("extra.data")
      })?.firstOrNull()
    }
  }

  private val addressActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
    if (result?.resultCode == Activity.RESULT_OK) {

      val address = if (Build.VERSION.SDK_INT >= 33) {
        result.data?.getParcelableArrayListExtra("extra.data", Address::class.java)
      } else {
        result.data?.getParcelableArrayListExtra<Address?>("extra.data")
      }
      // Replaces the whole address list with the returned one, which is null when the result
      // carries no list.
      newTaskViewModel.task.addresses = address
    }
  }



  companion object {

    /**
     * Without arguments, the task getter gives an empty Task and the estate reads as 0.
     */
    fun newInstance(): CreateTaskFragment {
        return CreateTaskFragment()
    }


    const val EXTRA_TASK_MAIL_MESSAGE_ID = "extra.task.mailmessageid"
    const val EXTRA_TASK_MAIL_SUBJECT = "extra.task.mailsubject"
    const val EXTRA_TASK_MAIL_CONTENT = "extra.task.mailcontent"
    const val EXTRA_TASK_ADDRESS  = "extra.task.address"
    const val EXTRA_TASK_ESTATE  = "extra.task.estate"


    /**
     * A null estate becomes 0 and null addresses become an absent array, and setup reads both as
     * nothing passed.
     */
    fun newInstance(estate: Int?, addresses : List<Int>?, mailMessageId: String? = null, mailSubject: String? = null, mailContent: String? = null ): CreateTaskFragment {
      val fragment = CreateTaskFragment()
      val args = Bundle()
      args.putInt(EXTRA_TASK_ESTATE, estate ?: 0)
      args.putIntArray(EXTRA_TASK_ADDRESS, addresses?.toIntArray())
      args.putString(EXTRA_TASK_MAIL_MESSAGE_ID, mailMessageId)
      args.putString(EXTRA_TASK_MAIL_CONTENT, mailContent)
      args.putString(EXTRA_TASK_MAIL_SUBJECT, mailSubject)
      fragment.arguments = args
      return fragment
    }
  }

}

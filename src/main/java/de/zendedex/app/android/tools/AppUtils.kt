/*
 * Gathers app-wide Android UI helpers: bottom-sheet selection menus, launching other apps for
 * mail, SMS, calls, web pages and navigation, and formatting addresses, flags and view visibility.
 * Almost every menu passes through the callback form of showSelectionMenu, which turns a list of
 * TaggedBottomSheetMenuItem into a ModalBottomSheet and maps the tapped index back to that item's
 * data. multiSelect adds a shortcut that skips the sheet when only one choice exists. External
 * launches go through startIntentSafe, which counts matching activities before choosing a direct
 * start, a chooser or a toast. No state is kept between calls; each call builds a fresh sheet and
 * reports through callbacks or a LiveData.
 */
package de.zendedex.app.android.tools

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import de.zendedex.app.android.R
import de.zendedex.app.android.fragments.CreateActivityFragment
import de.zendedex.app.android.fragments.CreateAddressFragment
import de.zendedex.app.android.fragments.ModalBottomSheet
import de.zendedex.app.android.fragments.addresscompletion.GatherAddressFragment
import de.zendedex.app.android.fragments.appointment.CreateAppointmentFragment
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.fragments.properties.PropertyCreationStartFragment
import de.zendedex.app.android.fragments.task.CreateTaskFragment
import de.zendedex.app.android.repository.EmailRepository
import de.zendedex.app.android.viewmodels.ReminderNotice
import de.zendedex.app.android.viewmodels.ReminderType
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Estate
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.LocationType
import de.zendedex.app.base.model.User
import de.zendedex.app.base.tools.DialogHelper
import de.zendedex.app.base.tools.KeyValue
import de.zendedex.app.base.tools.observeOnce
import de.zendedex.app.base.tools.select
import de.zendedex.app.base.tools.selectV2
import de.zendedex.app.base.tools.showErrorToastMessage
import de.zendedex.app.base.views.CellTextView
import de.zendedex.app.base.views.CellV2ValueView
import de.zendedex.app.base.views.CellValueView
import com.neovisionaries.i18n.CountryCode
import java.io.File
import java.util.Locale
import java.util.concurrent.Executor

/**
 * Each ID is passed both as the item id and as the item data, and the handlers switch on the data,
 * so IDs only need to be distinct among the items of the one menu they are used in.
 */
private const val MENU_ITEM_ID_MARK_EMAIL_READ = 104
private const val MENU_ITEM_ID_MARK_EMAIL_UNREAD = 105
private const val MENU_ITEM_ID_MARK_EMAIL_DELETE = 106
private const val MENU_ITEM_ID_EMAIL_RECEIVER = 107
private const val MENU_ITEM_ID_EMAIL_COPY_RECEIVER = 108
private const val MENU_ITEM_ID_EMAIL_BLIND_COPY_RECEIVER = 109
private const val MENU_ITEM_ID_ACTIVITIES = 110
private const val MENU_ITEM_ID_ADDRESS = 100
private const val MENU_ITEM_ID_APPOINTMENT = 101
private const val MENU_ITEM_ID_ESTATE = 102
private const val MENU_ITEM_ID_TASK = 103
private const val MENU_ITEM_ID_GATHER_ADDRESS = 105
private const val MENU_ITEM_ID_EMAIL = 104
private const val MENU_ITEM_ID_TAKE_PHOTO = 111
private const val MENU_ITEM_ID_SELECT_PHOTO = 112
private const val MENU_ITEM_ID_SELECT_FILE = 113
/**
 * The survey IDs are public so that callers of showSurveyMenu can compare the raw id handed to
 * their callback against them.
 */
const val MENU_ITEM_ID_MAIL_SURVEY = 115
const val MENU_ITEM_ID_EDIT_SURVEY = 114
const val MENU_ITEM_ID_DELETE_SURVEY = 116
private const val MENU_ITEM_ID_FLAG_EMAIL = 114
private const val MENU_ITEM_ID_UNFLAG_EMAIL = 115

/**
 * Compares only the language part of the default locale, so any German regional variant (Austria,
 * Switzerland and so on) also yields true.
 */
fun isDeviceLanguageGerman() = Locale.getDefault().language == Locale.GERMAN.language

/**
 * Maps "ENG" to the British code and falls back to the German code when the input is null; every
 * other string is looked up through CountryCode.getByCode as given.
 */
fun getCountryCodeFromString(string: String?): CountryCode {
    return if (string == "ENG") {
        CountryCode.getByCode("GBR")
    } else {
        CountryCode.getByCode(string ?: "DEU")
    }
}

/**
 * Offers flag and unflag options and reports true for flag, false for unflag; a dismissed sheet
 * calls nothing, because no onDismissed handler is passed.
 */
fun showFlagMailMenu(activity: BaseActivity<*>, callback: (isFlagged: Boolean) -> Unit) {

    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Int>>()

    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_FLAG_EMAIL, activity.getString(R.string.flag_email), R.drawable.ic_flag_with_fill, MENU_ITEM_ID_FLAG_EMAIL))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_UNFLAG_EMAIL, activity.getString(R.string.remove_flag_from_email), R.drawable.ic_assistant_flag, MENU_ITEM_ID_UNFLAG_EMAIL))

    showSelectionMenu(activity.supportFragmentManager, activity.getString(R.string.flag_email), menuItems, { menuId ->
        when (menuId) {
            // The item data is the menu ID itself, so the when branches match on the same
            // constants that were used to build the items.
            MENU_ITEM_ID_FLAG_EMAIL -> callback(true)
            MENU_ITEM_ID_UNFLAG_EMAIL -> callback(false)
        }
    })
}

/**
 * Offers unread and read options; the callback gets true for read and false for unread, and
 * dismissing the sheet does not call it.
 */
fun showReadMailMenu(activity: BaseActivity<*>, callback: (isRead: Boolean) -> Unit) {
    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Int>>()

    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_MARK_EMAIL_UNREAD, activity.getString(R.string.mark_as_unread), R.drawable.ic_email_unread, MENU_ITEM_ID_MARK_EMAIL_UNREAD))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_MARK_EMAIL_READ, activity.getString(R.string.mark_as_read), R.drawable.ic_email_read, MENU_ITEM_ID_MARK_EMAIL_READ))

    showSelectionMenu(activity.supportFragmentManager, activity.getString(R.string.email_unread_or_read), menuItems, { menuId ->
        when (menuId) {
            MENU_ITEM_ID_MARK_EMAIL_READ -> callback(true)
            MENU_ITEM_ID_MARK_EMAIL_UNREAD -> callback(false)
        }
    })
}

/**
 * Offers recipient, copy and blind copy as choices and hands the chosen raw menu ID to the
 * callback without translating it.
 */
fun showSelectEmailReceiverMenu(activity: BaseActivity<*>, callback: (menuId: Int) -> Unit) {
    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Int>>()

    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_EMAIL_RECEIVER, activity.getString(R.string.mail_receiver_singular), R.drawable.ic_receiver, MENU_ITEM_ID_EMAIL_RECEIVER))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_EMAIL_COPY_RECEIVER, activity.getString(R.string.mail_copy_receiver), R.drawable.ic_copy, MENU_ITEM_ID_EMAIL_COPY_RECEIVER))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_EMAIL_BLIND_COPY_RECEIVER, activity.getString(R.string.mail_copy_blind_receiver), R.drawable.ic_blind_copy, MENU_ITEM_ID_EMAIL_BLIND_COPY_RECEIVER))

    showSelectionMenu(activity.supportFragmentManager, activity.getString(R.string.mail_receiver), menuItems, { menuId ->
        callback(menuId)
    })
}

/**
 * Serves a WebView file chooser request. The caller registers the three launchers and handles
 * their results: setUri gets the camera target before the camera starts, and onDismissed runs when
 * the sheet closes without a choice. onlyImages leaves out the general file entry.
 */
fun showSelectFileMenu(
    fragment: Fragment,
    fileChooserParams: WebChromeClient.FileChooserParams,
    setUri: ((uri: Uri) -> Unit)? = null,
    onlyImages: Boolean = false,
    onDismissed: (() -> Unit)? = null,
    cameraPermissionResultLauncher: ActivityResultLauncher<String>,
    takePictureLauncher: ActivityResultLauncher<Intent>,
    selectFileLauncher: ActivityResultLauncher<Intent>
) {
    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Int>>()
    menuItems.add(TaggedBottomSheetMenuItem(fragment.requireContext(), MENU_ITEM_ID_TAKE_PHOTO, fragment.getString(R.string.take_photo), R.drawable.ic_camera, MENU_ITEM_ID_TAKE_PHOTO))
    menuItems.add(TaggedBottomSheetMenuItem(fragment.requireContext(), MENU_ITEM_ID_SELECT_PHOTO, fragment.getString(R.string.select_photo), R.drawable.ic_photo, MENU_ITEM_ID_SELECT_PHOTO))
    if (!onlyImages) {
        menuItems.add(TaggedBottomSheetMenuItem(fragment.requireContext(), MENU_ITEM_ID_SELECT_FILE, fragment.getString(R.string.select_file), R.drawable.ic_file_upload, MENU_ITEM_ID_SELECT_FILE))
    }

    // Uses the LiveData form of showSelectionMenu, so the choice, or null on dismissal, arrives
    // asynchronously in the observer below instead of in a callback.
    val liveData = showSelectionMenu(fragment.childFragmentManager, fragment.getString(R.string.file_upload_title), menuItems)

    // The isAdded check matters because the value can arrive after the fragment has been detached,
    // and requireContext or requireActivity below would then throw.
    liveData.observeOnce(fragment) { selectedMenuItemId ->
        if (!fragment.isAdded) return@observeOnce

        if (selectedMenuItemId == null) {
            onDismissed?.invoke()
        } else if (selectedMenuItemId == MENU_ITEM_ID_TAKE_PHOTO) {
            // Without the camera permission, only the permission request is launched and no photo
            // is taken; the caller has to start the capture again once the permission result comes
            // back.
            if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request permission first
                cameraPermissionResultLauncher.launch(Manifest.permission.CAMERA)
            } else {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                try {
                    // The target file lies in the app's external pictures directory and is named
                    // after the current time in milliseconds, for example 1700000000000.jpg. The
                    // authority string must match the FileProvider declared in the manifest, or
                    // getUriForFile throws.
                    val photoUri = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        "de.zendedex.app.android.genericfileprovider",
                        File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${System.currentTimeMillis()}.jpg")
                    )
                    // The URI is handed out before the camera starts, because ACTION_IMAGE_CAPTURE
                    // writes to EXTRA_OUTPUT, and the caller needs that location when the capture
                    // result returns.
                    setUri?.invoke(photoUri)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    takePictureLauncher.launch(takePictureIntent)
                } catch (exception: ActivityNotFoundException) {
                    // Only ActivityNotFoundException is caught here, which covers a device with no
                    // camera app.
                    showErrorToastMessage(fragment.requireContext(), R.string.no_activity_for_click_found)
                }
            }
        } else if (selectedMenuItemId == MENU_ITEM_ID_SELECT_PHOTO) {
            // Reuses the chooser intent built by the WebView, so its settings carry over, but
            // forces the MIME type to images whatever the page asked for.
            val pickIntent = fileChooserParams.createIntent().also {
                it.type = "image/*"
            }
            try {
                selectFileLauncher.launch(pickIntent)
            } catch (exception: ActivityNotFoundException) {
                showErrorToastMessage(fragment.requireContext(), R.string.no_activity_for_click_found)
            }
        } else if (selectedMenuItemId == MENU_ITEM_ID_SELECT_FILE) {
            // Widens the MIME type to any file, which overrides whatever accept types the page
            // supplied.
            val pickIntent = fileChooserParams.createIntent().also { it.type = "*/*" }
            try {
                selectFileLauncher.launch(pickIntent)
            } catch (exception: ActivityNotFoundException) {
                showErrorToastMessage(fragment.requireContext(), R.string.no_activity_for_click_found)
            }
        }
    }
}

/**
 * A single-entry sheet that serves as a confirmation step; the callback runs only when the delete
 * entry is tapped.
 */
fun showDeleteMailsMenu(activity: BaseActivity<*>, callback: () -> Unit) {
    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Int>>()
    menuItems.add(
        TaggedBottomSheetMenuItem(
            activity,
            MENU_ITEM_ID_MARK_EMAIL_DELETE,
            activity.getString(R.string.mark_email_for_deletion_singular),
            R.drawable.ic_trash_can,
            MENU_ITEM_ID_MARK_EMAIL_DELETE
        )
    )
    showSelectionMenu(activity.supportFragmentManager, activity.getString(R.string.delete), menuItems, { menuId ->
        when (menuId) {
            MENU_ITEM_ID_MARK_EMAIL_DELETE -> callback()
        }
    })
}

/**
 * Lists edit, mail and delete and passes the chosen public survey ID straight to the callback.
 */
fun showSurveyMenu(activity: BaseActivity<*>, callback: (menuId: Int) -> Unit) {
    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Int>>()

    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_EDIT_SURVEY, activity.getString(R.string.edit_survay), R.drawable.ic_pencil, MENU_ITEM_ID_EDIT_SURVEY))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_MAIL_SURVEY, activity.getString(R.string.mail_survay), R.drawable.ic_email, MENU_ITEM_ID_MAIL_SURVEY))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_DELETE_SURVEY, activity.getString(R.string.delete), R.drawable.ic_trash_can, MENU_ITEM_ID_DELETE_SURVEY))

    showSelectionMenu(activity.supportFragmentManager, activity.getString(R.string.survey_objects), menuItems, { menuId ->
        callback(menuId)
    })
}

/**
 * Quick-create menu: every entry opens the matching creation screen through activity.goToFragment,
 * and dismissing the sheet does nothing.
 */
fun showNewMenu(activity: BaseActivity<*>) {
    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Int>>()
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_EMAIL, activity.getString(R.string.create_email), R.drawable.ic_email, MENU_ITEM_ID_EMAIL))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_ACTIVITIES, activity.getString(R.string.activity_new), R.drawable.ic_address, MENU_ITEM_ID_ACTIVITIES))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_APPOINTMENT, activity.getString(R.string.calendar_create), R.drawable.ic_calendar, MENU_ITEM_ID_APPOINTMENT))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_TASK, activity.getString(R.string.menu_new_task), R.drawable.ic_task, MENU_ITEM_ID_TASK))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_ADDRESS, activity.getString(R.string.address_list_new_address), R.drawable.ic_user, MENU_ITEM_ID_ADDRESS))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_ESTATE, activity.getString(R.string.properties), R.drawable.ic_location, MENU_ITEM_ID_ESTATE))
    menuItems.add(TaggedBottomSheetMenuItem(activity, MENU_ITEM_ID_GATHER_ADDRESS, activity.getString(R.string.collect_address_title), R.drawable.ic_qr_code, MENU_ITEM_ID_GATHER_ADDRESS))

    showSelectionMenu(activity.supportFragmentManager, activity.getString(R.string.menu_new), menuItems, { menuId ->
        when (menuId) {
            MENU_ITEM_ID_ACTIVITIES -> {
                activity.goToFragment(CreateActivityFragment.newInstance())
            }

            MENU_ITEM_ID_ADDRESS -> {
                activity.goToFragment(CreateAddressFragment())
            }

            MENU_ITEM_ID_ESTATE -> {
                activity.goToFragment(PropertyCreationStartFragment.newInstance())

            }

            MENU_ITEM_ID_TASK -> {
                activity.goToFragment(CreateTaskFragment.newInstance())

            }

            MENU_ITEM_ID_APPOINTMENT -> {
                activity.goToFragment(CreateAppointmentFragment())

            }

            MENU_ITEM_ID_EMAIL -> {
                activity.goToFragment(EmailCreateFragment.newInstance())

            }

            MENU_ITEM_ID_GATHER_ADDRESS -> {
                activity.goToFragment(GatherAddressFragment.newInstance())


            }
        }
    })
}

/**
 * Builds a mailto: URI from the given address and also sets EXTRA_EMAIL, then leaves the choice of
 * mail app to startIntentSafe.
 */
fun writeEmail(
    activity: FragmentActivity,
    email: String,
    errorMessage: String = activity.getString(R.string.error_no_receive_address_action_defined)
) {
    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    emailIntent.putExtra(Intent.EXTRA_EMAIL, email)
    startIntentSafe(activity, emailIntent, activity.getString(R.string.choose_receiving_app), errorMessage)
}

/**
 * Only numbers of type "mobile" are offered, since SMS goes to mobile phones; with none,
 * errorMessage is shown as a toast and nothing else happens.
 */
fun writeSMS(
    activity: FragmentActivity,
    address: Address?,
    errorMessage: String = activity.getString(R.string.error_no_receive_address_action_defined)
) {
    val phoneNumbers = address?.phoneNumbers?.filter { it.type == "mobile" }
    if (phoneNumbers.isNullOrEmpty()) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        return
    }
    // Sorting by !default puts default numbers first, because false sorts before true, and then
    // sorts by number. Example: {B "222" default, A "111"} becomes B, A. Each label is "type:
    // number", plus a default marker where it applies.
    multiSelect(activity, activity.supportFragmentManager, activity.getString(R.string.select_number), phoneNumbers.sortedWith(compareBy({ !it.default }, { it.number })), R.drawable.ic_phone_silhouette, { it ->
        (if (it.type == null) it.number else addressContactTypeToString(activity, it.type) + ": " + it.number) + if (it.default) " [${activity.getString(R.string.default_name)}]" else ""
    }, errorMessage) { writeSMS(activity, it.number, errorMessage) }
}


fun openWebsite(
    activity: FragmentActivity,
    url: String,
    errorMessage: String = activity.getString(R.string.error_no_open_url_action_defined)
) {
    var webUrl = url
    // Uses the non-short-circuit or; both startsWith calls run, which makes no difference to the
    // result.
    if (url.startsWith("http://") or url.startsWith("https://")) {
        // do nothing, we have a good url here
    } else {
        webUrl = "http://$url"
    }
    val webpage: Uri = Uri.parse(webUrl)
    val intent = Intent(Intent.ACTION_VIEW, webpage)
    return startIntentSafe(activity, intent, activity.getString(R.string.open_url), errorMessage)
}

/**
 * Opens a maps app through a geo: query for the address text. A null address shows an error toast;
 * direct=true skips the confirmation dialog.
 */
fun startNavigation(
    activity: FragmentActivity,
    address: String?,
    direct: Boolean = false
) {
    if (address == null) {
        showErrorToastMessage(activity, R.string.error_no_receive_address_action_defined)
        return
    }

    // Wrapped in a lambda so the same launch code serves both the direct path and the dialog's
    // positive button.
    val startNavigationCallback = {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$address"))
        val errorMessage = activity.getString(R.string.error_no_receive_address_action_defined)
        startIntentSafe(activity, intent, activity.getString(R.string.address_start_navigation), errorMessage)
    }

    if (direct) {
        startNavigationCallback()
    } else {
        AlertDialog.Builder(ContextThemeWrapper(activity, R.style.DefaultAlertDialog))
            .setTitle(activity.getString(R.string.address_start_navigation))
            .setMessage(activity.getString(R.string.address_navigation_question))
            .setNegativeButton(activity.getString(R.string.abort), null)
            .setPositiveButton(activity.getString(R.string.title_start)) { _, _ ->
                startNavigationCallback()
            }
            .show()
    }
}

/**
 * Cuts the number at the first "?", so for example "0301234?foo" dials "0301234"; a number with no
 * "?" is used unchanged.
 */
fun callNumber(
    activity: FragmentActivity,
    number: String,
    errorMessage: String = activity.getString(R.string.error_no_receive_address_action_defined)
) {
    var cleanedNumber = number
    val prefillIndex = number.indexOf("?")
    if (prefillIndex > -1) {
        cleanedNumber = number.substring(0, prefillIndex)
    }
    // ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
    // no CALL_PHONE permission is needed.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$cleanedNumber"))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    val title = activity.getString(R.string.choose_calling_app)
    startIntentSafe(activity, intent, title, errorMessage)
}

/**
 * Uri.fromParts builds an sms: URI and encodes the number as its scheme-specific part, so
 * characters such as spaces or "+" do not break parsing.
 */
fun writeSMS(
    activity: FragmentActivity,
    number: String,
    errorMessage: String = activity.getString(R.string.error_no_receive_address_action_defined)
) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.fromParts("sms", number, null)
    )
    val title = activity.getString(R.string.choose_sms_app)
    startIntentSafe(activity, intent, title, errorMessage)
}

/**
 * Unlike the SMS variant, it offers every phone number whatever its type. It sorts them
 * default-first, then by number, and dials the chosen one through callNumber(activity, String,
 * ...).
 */
fun callNumber(
    activity: BaseActivity<*>,
    address: Address?,
    errorMessage: String = activity.getString(R.string.error_no_receive_address_action_defined)
) {
    multiSelect(
        activity,
        activity.supportFragmentManager,
        activity.getString(R.string.select_number),
        address?.phoneNumbers?.sortedWith(compareBy({ !it.default }, { it.number })),
        R.drawable.ic_phone_receiver,
        { it ->
            (if (it.type == null)
                it.number
            else
                addressContactTypeToString(activity, it.type) + ": " + it.number
                    ) + if (it.default) " [${activity.getString(R.string.default_name)}]" else ""
        }, errorMessage
    ) { callNumber(activity, it.number, errorMessage) }
}

/**
 * Counts the activities that can handle the intent. Exactly one is started directly, several open
 * a chooser with the given title, and none leads to the fallback if there is one, else to a toast
 * with exceptionMessage.
 */
fun startIntentSafe(
    activity: FragmentActivity,
    intent: Intent,
    title: String,
    exceptionMessage: String,
    fallback: Intent? = null
) {
    val handler = activity.packageManager.queryIntentActivities(intent, 0)
    val isIntentSafe = handler.size == 1
    val anotherAppsAvailable = handler.size > 1
    if (handler.isEmpty() && fallback != null) {
        // The recursive call passes null as its fallback, so the fallback is tried once and the
        // recursion stops after one level.
        startIntentSafe(activity, fallback, title, exceptionMessage, null)
    } else if (isIntentSafe) {
        activity.startActivity(intent)
    } else if (anotherAppsAvailable) {
        val chooser = Intent.createChooser(intent, title)
        activity.startActivity(chooser)
    } else {
        Toast.makeText(activity, exceptionMessage, Toast.LENGTH_SHORT).show()
    }
}


/**
 * A null or empty list shows a toast, and a single element goes straight to the callback without a
 * sheet. Two or more elements become menu items labelled by description, each carrying its element
 * as data.
 */
private fun <T> multiSelect(
    activity: Activity,
    fragmentManager: FragmentManager,
    title: String,
    list: List<T>?,
    icon: Int,
    description: (it: T) -> String,
    exceptionMessage: String,
    callback: (it: T) -> Unit
) {
    // A list of size zero and a null list are treated the same, so callers can pass nullable lists
    // straight in.
    if (list == null || list.isEmpty()) {
        Toast.makeText(activity, exceptionMessage, Toast.LENGTH_SHORT).show()
    } else if (list.size == 1) {
        callback(list.first())
    } else {
        val items = ArrayList<TaggedBottomSheetMenuItem<T>>()
        // The item id is the list index; the choice is returned as the element itself through the
        // item data, not through this id.
        for (i in list.indices) {
            items.add(
                TaggedBottomSheetMenuItem(
                    activity,
                    i,
                    description(list[i]),
                    icon,
                    list[i]
                )
            )
        }
        showSelectionMenu(
            fragmentManager,
            title,
            items,
            {
                callback(it)
            }
        )
    }
}

/**
 * Wraps the callback form in a MutableLiveData. The selected item's data is posted on selection,
 * and null is posted through onDismissed. postValue delivers on the main thread, so observers
 * never receive the value synchronously.
 */
fun <T> showSelectionMenu(
    fragmentManager: FragmentManager,
    title: String,
    items: List<TaggedBottomSheetMenuItem<T>>
): LiveData<T> {
    // Emits the selected item's data, or null once the sheet is dismissed
    return with(MutableLiveData<T>()) {
        showSelectionMenu(fragmentManager, title, items, { postValue(it) }, { postValue(null) })
        this
    }
}

/**
 * Creates a new ModalBottomSheet on every call and shows it under the tag "ModalBottomSheet". The
 * sheet reports an index, which maps back into items, so the entries must keep the same order as
 * items; the items' own ids play no part here.
 */
fun <T> showSelectionMenu(
    fragmentManager: FragmentManager,
    title: String,
    items: List<TaggedBottomSheetMenuItem<T>>,
    onSelected: (T) -> Unit,
    onDismissed: (() -> Unit)? = null
) {
    val sheet = ModalBottomSheet()
    // Only the text, the icon and the selected flag reach the sheet; the data stays here and is
    // looked up by index when the callback fires.
    val entries = items.map { Triple(it.text, it.icon, it.selected) }
    sheet.setup(title, entries, { index -> onSelected(items[index].data) }, onDismissed)
    sheet.show(fragmentManager, "ModalBottomSheet")
}

/**
 * Hides the cell entirely (GONE, so it takes no space) when the value is null or blank; otherwise
 * it shows the cell and its value.
 */
fun setValue(view: CellValueView, value: String?) {
    view.setValue(value)
    view.visibility = if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
}

/**
 * Same visibility rule as setValue, applied to text cells: null or blank text hides the cell.
 */
fun setText(view: CellTextView, value: String?) {
    view.setText(value)
    view.visibility = if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
}

/**
 * The selected flag only decides whether the cell shows its arrow.
 */
fun setSelect(view: CellTextView, selected: Boolean) {
    view.setShowArrow(selected)
}

/**
 * Same hide-when-blank rule for the second version of the value cell.
 */
fun setValue(view: CellV2ValueView, value: String?) {
    view.setValue(value)
    view.visibility = if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
}

/**
 * All views become visible only when location is non-blank and does not contain "http". A location
 * such as a meeting link therefore hides them, as does an empty one.
 */
fun setVisibility(location: String?, vararg views: View) {
    for (view in views) {
        view.visibility = if (!location.isNullOrBlank() && !location.contains("http")) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/**
 * Expects at least two characters; uppercase letters A to Z map onto the regional indicator
 * symbols, and a pair of them renders as a flag.
 */
fun countryCodeToFlagEmoji(countryCode: String): String {
    // maps the first two letters to their regional indicator symbols
    val twoDigitCountryCode = if (countryCode == "eng") "US" else countryCode
    // Worked example for "DE": 'D' is 0x44, and 0x44 - 0x41 + 0x1F1E6 gives 0x1F1E9; 'E' gives
    // 0x1F1EA. Those two symbols together render as the German flag.
    val flagOffset = 0x1F1E6
    val asciiOffset = 0x41

    // codePointAt reads index 0 and index 1, so a string shorter than two characters throws
    // StringIndexOutOfBoundsException.
    val firstChar = Character.codePointAt(twoDigitCountryCode, 0) - asciiOffset + flagOffset
    val secondChar = Character.codePointAt(twoDigitCountryCode, 1) - asciiOffset + flagOffset

    return String(Character.toChars(firstChar)) + String(Character.toChars(secondChar))
}

/**
 * Reports true when the active network uses Wi-Fi, cellular or Ethernet. It checks only the
 * transport type, not whether the network actually reaches the internet.
 */
fun isInternetAvailable(context: Context): Boolean {
    var result = false
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 on, activeNetwork and NetworkCapabilities are used; with no active network, or
    // no capabilities for it, the function returns false at once.
    if (Build.VERSION.SDK_INT >= 23) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork ?: return false) ?: return false
        result = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    } else {
        // Older devices use the deprecated NetworkInfo type; a null activeNetworkInfo leaves
        // result at false.
        connectivityManager.activeNetworkInfo?.run {
            result = when (type) {
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_MOBILE -> true
                ConnectivityManager.TYPE_ETHERNET -> true
                else -> false
            }
        }
    }
    return result
}

/**
 * Concatenates all address parameters to print them on the screen
 *
 * @param newLines if set to false, new lines will be replaced with spaces
 *
 * @return Concatenated address
 */
fun concatAddress(
    street: String?,
    number: String?,
    zipCode: String?,
    place: String?,
    country: String?,
    newLines: Boolean = true
): String? {
    // Example with newLines=true: street "Main", number "5", zip "12345", place "Town", country
    // "DE" gives "Main 5\n12345 Town\nDE". With newLines=false the result is "Main 5 12345 Town
    // DE".
    val stringBuilder = StringBuilder()

    // The house number is appended only together with a street; a number without a street is
    // dropped.
    if (!street.isNullOrBlank()) {
        stringBuilder.append(street)
        if (!number.isNullOrBlank()) {
            stringBuilder.append(" ")
            stringBuilder.append(number)
        }
        if (newLines) {
            stringBuilder.append("\n")
        } else {
            stringBuilder.append(" ")
        }
    }

    if (!zipCode.isNullOrBlank()) {
        stringBuilder.append(zipCode)
        stringBuilder.append(" ")
    }

    if (!place.isNullOrBlank()) {
        stringBuilder.append(place)
        if (newLines) {
            stringBuilder.append("\n")
        } else {
            stringBuilder.append(" ")
        }
    }

    if (!country.isNullOrBlank()) {
        stringBuilder.append(country)
    }

    // trim removes the trailing space or newline left when later parts are missing. The result is
    // never null; with every part blank it is an empty string.
    return stringBuilder.trim().toString()
}

/**
 * Maps the known contact types to localized labels; any other value, including null, returns null.
 */
fun addressContactTypeToString(context: Context, type: String?): String? {
    return when (type) {
        "private" -> context.getString(R.string.contact_type_private)
        "mobile" -> context.getString(R.string.contact_type_mobile)
        "business" -> context.getString(R.string.contact_type_business)
        else -> null
    }
}

/**
 * Shows nothing when the activity is null or already finishing, because a dialog cannot attach to
 * a finishing activity's window. Abort only closes the dialog.
 */
fun showYesCancelDialog(activity: Activity?, message: String, onYesSelected: () -> Unit) {
    if (activity != null && !activity.isFinishing) {
        AlertDialog.Builder(ContextThemeWrapper(activity, R.style.DefaultAlertDialog))
            .setMessage(message)
            .setPositiveButton(R.string.yes) { _, _ ->
                onYesSelected()
            }
            .setNegativeButton(R.string.abort, null)
            .show()

    }
}

/**
 * Two steps. First the user picks how far ahead to remind; then, unless the choice is None, they
 * pick reminder types in a second selection preset to selectedTypes. onResult gets the notice
 * together with the chosen types.
 */
fun showAppointmentReminderSelection(
    activity: BaseActivity<*>,
    selectedTypes: List<ReminderType>,
    onResult: (notice: ReminderNotice, reminderTypes: List<ReminderType>) -> Unit
) {
    // Item labels combine the minutes and the localized unit description; the ReminderNotice
    // itself is the item data.
    val menuItems = ReminderNotice.values().mapIndexed { index, notice ->
        TaggedBottomSheetMenuItem(
            activity,
            index,
            notice.minutes.toString() + " " + activity.getString(notice.description),
            R.drawable.ic_notice,
            notice
        )
    }

    showSelectionMenu(
        activity.supportFragmentManager,
        activity.getString(R.string.appointment_reminder),
        menuItems,
        { notice ->
            if (notice == ReminderNotice.None) {
                // None means no reminder, so the type selection is skipped and an empty type list
                // is reported.
                onResult(notice, emptyList())
            } else {
                // Reminder types are offered as KeyValue pairs keyed by enum name, and the
                // selection is turned back into enums by matching those names.
                select(
                    activity,
                    activity.getString(R.string.reminder_type_selection),
                    ReminderType.values().map { KeyValue(it.name, activity.getString(it.description)) },
                    selectedTypes.map { it.name },
                    true
                ) { selected ->
                    onResult(notice, ReminderType.values().filter { type -> selected.map { it.id }.contains(type.name) }
                        .toMutableList().also { typeList ->
                            if (typeList.isEmpty()) {
                                // An empty selection falls back to Popup, so any reminder other
                                // than None always carries at least one type.
                                typeList.add(ReminderType.Popup)
                            }
                        })
                }
            }
        }
    )
}

/**
 * Labels each address as "firstname surname (kdnr)" and sorts by that label. A null list still
 * opens a sheet, just an empty one.
 */
fun showAddressSelection(
    activity: BaseActivity<*>, title: String, addresses: List<Address>?, onResult: (it: Address) -> Unit
) {
    val selector = { it: Address -> "${it.firstname} ${it.surname} (${it.kdnr})" }

    val menuItems = addresses?.sortedBy { selector(it) }?.mapIndexed { index, address ->
        TaggedBottomSheetMenuItem(
            activity,
            index,
            selector(address),
            R.drawable.ic_address_book,
            address
        )
    } ?: emptyList()

    showSelectionMenu(activity.supportFragmentManager, title, menuItems, onResult)
}

/**
 * Builds one menu of location options, each carrying a Triple of display text, LocationType and
 * data object (usually an id as a string). Some entries go to onResult at once; others open a
 * follow-up dialog first.
 */
fun showAppointmentLocationSelection(
    activity: BaseActivity<*>,
    estate: Estate?,
    addresses: List<Address>?,
    user: List<User>?,
    groups: List<Group>?,
    otherValue: String?,
    meetingUrl: String?,
    userMeetingLocations: List<KeyValue>,
    onResult: (value: String, locationType: LocationType?, dataObject: String?) -> Unit
) {
    // index only numbers the items in the order they are added; the choice itself is returned
    // through the Triple data.
    var index = 0
    val menuItems = ArrayList<TaggedBottomSheetMenuItem<Triple<String, LocationType, String?>>>()

    // The fixed entries come first, in this order: not specified, then the default location, each
    // with an empty data object.
    menuItems.add(
        TaggedBottomSheetMenuItem(
            activity,
            index++,
            activity.getString(R.string.not_specified),
            R.drawable.ic_minus,
            Triple(activity.getString(R.string.not_specified), LocationType.NOT_SPECIFIED, "")
        )
    )
    menuItems.add(
        TaggedBottomSheetMenuItem(
            activity,
            index++,
            activity.getString(R.string.empty_default),
            R.drawable.ic_location,
            Triple(activity.getString(R.string.empty_default), LocationType.MANDANT, "")
        )
    )
    // Each address, the estate, each user and each group contributes one entry, with its id as a
    // string in the data slot.
    addresses?.forEach {
        val address = "${activity.getString(R.string.address)}: ${it.displayName}"
        menuItems.add(
            TaggedBottomSheetMenuItem(
                activity,
                index++,
                address,
                R.drawable.ic_address,
                Triple(address, LocationType.ADDRESS, it.id.toString())
            )
        )
    }
    if (estate != null) {
        val property = "${activity.getString(R.string.properties)}: ${estate.displayName}"
        menuItems.add(
            TaggedBottomSheetMenuItem(
                activity,
                index++,
                property,
                R.drawable.ic_location,
                Triple(property, LocationType.ESTATE, estate.id.toString())
            )
        )
    }
    user?.forEach {
        val userEntry = "${activity.getString(R.string.settings_user_category)}: ${it.displayName}"
        menuItems.add(
            TaggedBottomSheetMenuItem(
                activity,
                index++,
                userEntry,
                R.drawable.ic_user,
                Triple(userEntry, LocationType.USER, it.id.toString())
            )
        )
    }
    groups?.forEach {
        val group = "${activity.getString(R.string.group)}: ${it.displayName}"
        menuItems.add(
            TaggedBottomSheetMenuItem(
                activity,
                index++,
                group,
                R.drawable.ic_users,
                Triple(group, LocationType.GROUP, it.id.toString())
            )
        )
    }

    // Location ids are parsed with toInt, so every KeyValue id here must be numeric or an
    // exception is thrown. Example: users [3, 7] and location ids ["7", "9"] give {7}, so the
    // create-meeting entry is shown.
    val meetingLocationIds = userMeetingLocations.map { it.id.toInt() }
    val currentUserIds = user?.map { it.id } ?: emptyList()
    val enabledMeetingIds = meetingLocationIds.intersect(currentUserIds.toSet())

    if (enabledMeetingIds.isNotEmpty()) {
        // show create meeting only if one of the users
        // has a valid meeting location
        menuItems.add(
            TaggedBottomSheetMenuItem(
                activity,
                index++,
                activity.getString(R.string.create_meeting),
                R.drawable.ic_video_call,
                Triple("", LocationType.USER_MEETING_URL, meetingUrl)
            )
        )
    }

    // The custom link and other entries show their current value after a colon and carry an empty
    // display text, because the real value comes from the edit dialog.
    menuItems.add(
        TaggedBottomSheetMenuItem(
            activity,
            index++,
            activity.getString(R.string.own_link) + if (meetingUrl == null) "" else ": $meetingUrl",
            R.drawable.ic_video_call,
            Triple("", LocationType.CUSTOM_VIDEO_URL, meetingUrl)
        )
    )

    menuItems.add(
        TaggedBottomSheetMenuItem(
            activity,
            index++,
            activity.getString(R.string.other) + if (otherValue == null) "" else ": $otherValue",
            R.drawable.ic_edit,
            Triple("", LocationType.OTHER, otherValue)
        )
    )

    // The data is the Triple built above, so item.second selects the branch.
    showSelectionMenu(activity.supportFragmentManager, activity.getString(R.string.select_action), menuItems, { item ->
        when (item.second) {
            LocationType.OTHER -> {
                // Free text serves as both the value and the data object.
                DialogHelper.showEditTextDialog(activity, activity.getString(R.string.other), otherValue, activity.getString(R.string.location)) { editText ->
                    onResult(editText, item.second, editText)
                }
            }

            LocationType.CUSTOM_VIDEO_URL -> {
                // Same as the other-location branch, but the text field uses URI input and starts
                // with the current meeting URL.
                DialogHelper.showEditTextDialog(activity, activity.getString(R.string.own_link), meetingUrl, activity.getString(R.string.url_title_and_url), InputType.TYPE_TEXT_VARIATION_URI) { editText ->
                    onResult(editText, item.second, editText)
                }
            }

            // Offers only the meeting locations whose numeric id matches one of the passed users,
            // so in the earlier example only location 7 appears. The value is prefixed with the
            // own-link label and the data object is that location's id.
            LocationType.USER_MEETING_URL -> {
                val meetingLocations = userMeetingLocations.filter { location ->
                    user?.map { it.id }?.contains(location.id.toInt()) ?: false
                }
                selectV2(activity, activity.getString(R.string.user_selection), meetingLocations, emptyList(), false, false, null) { result ->
                    result.firstOrNull()?.let { selected ->
                        onResult("${activity.getString(R.string.own_link)}: ${selected.value}", item.second, selected.id)
                    }
                }
            }

            else -> {
                // The fixed and entity entries return their stored Triple without any further
                // dialog.
                onResult(item.first, item.second, item.third)
            }
        }
    })
}

/**
 * Results come on the main thread, because the executor is the activity's main executor, and all
 * outcomes go to the caller's callback. A negative button text is set because PromptInfo requires
 * one when device credentials are not allowed.
 */
fun requestFingerprintAuthentication(fragmentActivity: FragmentActivity, callback: BiometricPrompt.AuthenticationCallback) {
    val executor: Executor = ContextCompat.getMainExecutor(fragmentActivity)
    val biometricPrompt = BiometricPrompt(fragmentActivity, executor, callback)

    val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(fragmentActivity.getString(R.string.biometric_prompt_title))
        .setSubtitle(fragmentActivity.getString(R.string.biometric_prompt_sub_title))
        .setNegativeButtonText(fragmentActivity.getString(R.string.cancel))
        .build()

    biometricPrompt.authenticate(promptInfo)
}

/**
 * Skips folders whose id is in ignoreIds, which may be null to mean none. Folders sort by their
 * type's order, then by full name.
 */
fun showIMAPFolderSelection(
    activity: BaseActivity<*>,
    folder: List<EmailRepository.EmailFolderMap>,
    ignoreIds: List<String>? = null,
    onResult: (emailFolder: EmailFolderWithUnread) -> Unit
) {

    // Predefined folders get a localized title; other folders show their full name with tabs
    // replaced by "/", so "INBOX\tWork" becomes "INBOX/Work".
    val menuItems = folder.filter { !ignoreIds.orEmpty().contains(it.folder.id) }
        .sortedWith(compareBy({ it.type.order }, { it.folder.fullName }))
        .map { Pair(it.folder, EmailRepository.PredefinedEmailFolder.findType(it.folder, it.folder.name)) }
        .mapIndexed { index, pair ->
            TaggedBottomSheetMenuItem(
                activity,
                index,
                pair.second.titleId?.let { activity.getString(it) } ?: pair.first.fullName.replace("\t", "/"),
                pair.second.icon,
                pair.first
            )
        }

    showSelectionMenu(
        activity.supportFragmentManager,
        activity.getString(R.string.select_folder),
        menuItems,
        { onResult(it) }
    )
}

/**
 * Each action is an (id, label) pair. Items show the label with no icon, and the chosen id goes to
 * onResult.
 */
fun showSimpleActionSelection(
    activity: BaseActivity<*>,
    title: String,
    actions: List<Pair<String, String>>,
    onResult: (id: String) -> Unit
) {
    val menuItems = actions.mapIndexed { index, pair ->
        TaggedBottomSheetMenuItem(activity, index, pair.second, null, pair.first)
    }
    showSelectionMenu(
        activity.supportFragmentManager,
        title,
        menuItems,
        { id ->
            onResult(id)
        }
    )
}

/**
 * Returns the adapter position of the view the SnapHelper currently snaps to, or
 * RecyclerView.NO_POSITION when there is no layout manager or no snap view, for example while the
 * list is empty.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

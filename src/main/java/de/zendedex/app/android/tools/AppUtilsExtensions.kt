/*
 * Extension shorthands, so that call sites can write activity.showErrorDialog(...) or
 * code.countryCodeToFlagEmoji(). Each one passes its receiver as the first argument to the
 * overload of the same name and returns that call's result unchanged. Nothing is stored here.
 * Behaviour, threading and null handling all belong to the functions being forwarded to.
 */
package de.zendedex.app.android.tools

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.neovisionaries.i18n.CountryCode
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.email.EmailFolderWithUnread
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.repository.Repository

fun BaseActivity<*>.callNumber(address: Address?, errorMessage: String) = callNumber(this, address, errorMessage)

fun BaseActivity<*>.writeSMS(address: Address?, errorMessage: String) = writeSMS(this, address, errorMessage)

/**
 * This one takes any FragmentActivity, unlike the BaseActivity receivers around it.
 */
fun FragmentActivity.startNavigation(address: String?, direct: Boolean) = startNavigation(this, address, direct)

fun BaseActivity<*>.showNewMenu() = showNewMenu(this)

fun BaseActivity<*>.showSurveyMenu(callback: (menuId: Int) -> Unit) = showSurveyMenu(this, callback)

fun BaseActivity<*>.showFolderSelection(account: String, currentFolderId: String?, result: (EmailFolderWithUnread) -> Unit) =
    showFolderSelection(this, account, currentFolderId, result)

/**
 * Emits the chosen item's value, or null when the menu is dismissed.
 */
@Suppress("UNCHECKED_CAST")
fun <T> FragmentManager.showSelectionMenu(title: String, menuItems: List<TaggedBottomSheetMenuItem<T>>): LiveData<T?> =
    showSelectionMenu(this, title, menuItems) as LiveData<T?>

/**
 * The receiver is nullable and is forwarded as it is, including null.
 */
fun Activity?.showYesCancelDialog(message: String, onYesSelected: () -> Unit) = showYesCancelDialog(this, message, onYesSelected)

fun Activity?.showErrorDialog(title: String?, message: String, retry: (() -> Unit)? = null) =
    showErrorDialog(this, title, message, retry)

/**
 * The string, possibly null, goes first, and the views are spread back out of the vararg.
 */
fun String?.setVisibility(vararg views: View) = setVisibility(this, *views)

fun String.countryCodeToFlagEmoji(): String = countryCodeToFlagEmoji(this)

fun String?.getCountryCodeFromString(): CountryCode = getCountryCodeFromString(this)

/**
 * The forwarded call always gets false as its third argument here; use the four-argument form when
 * another value is needed.
 */
fun <B : ViewBinding> BaseFragment<B>.handleBackendError(status: Repository.Status?, callback: (() -> Unit)? = null) =
    handleBackendError(this, status, false, callback)

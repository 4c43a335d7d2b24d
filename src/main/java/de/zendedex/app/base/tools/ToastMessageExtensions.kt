/*
 * Gives every Context four kinds of toast call (alert, error, info and success), each with an Int
 * and a String overload. Each one forwards unchanged to the top-level function of the same name
 * that takes the Context first. All eight share the same defaults: no description, autoClear true
 * and no action.
 */
package de.zendedex.app.base.tools

import android.content.Context

/**
 * The Int overloads pass title and description on as numbers, and nothing is resolved here.
 */
fun Context.showAlertToastMessage(title: Int, description: Int? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showAlertToastMessage(this, title, description, autoClear, action)

fun Context.showAlertToastMessage(title: String, description: String? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showAlertToastMessage(this, title, description, autoClear, action)

/**
 * Every kind uses the same argument order, so changing the kind of a toast only changes the
 * function name.
 */
fun Context.showErrorToastMessage(title: Int, description: Int? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showErrorToastMessage(this, title, description, autoClear, action)

fun Context.showErrorToastMessage(title: String, description: String? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showErrorToastMessage(this, title, description, autoClear, action)

fun Context.showInfoToastMessage(title: Int, description: Int? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showInfoToastMessage(this, title, description, autoClear, action)

fun Context.showInfoToastMessage(title: String, description: String? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showInfoToastMessage(this, title, description, autoClear, action)

fun Context.showSuccessToastMessage(title: Int, description: Int? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showSuccessToastMessage(this, title, description, autoClear, action)

fun Context.showSuccessToastMessage(title: String, description: String? = null, autoClear: Boolean = true, action: ((Context) -> Unit)? = null) =
    showSuccessToastMessage(this, title, description, autoClear, action)

/*
 * Converts between dp and pixels using the display density, and hides or shows the soft keyboard
 * through the input method system service. The methods share no state. The keyboard hiders need a
 * view's window token to act on: hideKeyboard takes it from the activity's focused view, and
 * hideKeyboardFrom takes it from the view it is given.
 */
package de.zendedex.app.base.tools

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewUtils {

    fun dpToPixel(context: Context, dp: Float): Float {
        val metrics = context.resources.displayMetrics
        // Scales by the density factor, so 16 dp at density 2.0 gives 32 px; pixelToDp divides by
        // the same factor.
        return dp * metrics.density
    }

    fun pixelToDp(context: Context, px: Float): Float {
        val metrics = context.resources.displayMetrics
        return px / metrics.density
    }

    /**
     * Returns early for a null activity. Any exception from the service lookup or the hide call is
     * printed and swallowed, never thrown.
     */
    fun hideKeyboard(activity: Activity?, code: Int = InputMethodManager.HIDE_NOT_ALWAYS, clearFocus: Boolean = true) {
        if (activity == null) {
            return
        }

        try {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val focus = activity.currentFocus

            if (clearFocus && focus != null) {
                focus.clearFocus()
            }

            // With no focused view there is no window token, so nothing is hidden.
            focus?.let { inputManager.hideSoftInputFromWindow(it.windowToken, code) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Passes flag 0 here, unlike hideKeyboard's default of HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(context: Context?, view: View) {
        if (context == null) {
            return
        }

        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Toggles rather than shows, so a keyboard that is already open may be hidden by this call.
     */
    fun showKeyboard(context: Context?) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }
}

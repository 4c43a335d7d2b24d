/*
 * Shows a popup anchored to view that lists each template language as flag emoji plus country
 * name; tapping a row passes its id to onItemSelected and closes the popup.
 */
package de.zendedex.app.android.dialogs

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import de.zendedex.app.android.R
import de.zendedex.app.android.adapters.email.TemplateLanguages
import de.zendedex.app.android.databinding.ItemTemplateLanguageBinding
import de.zendedex.app.android.tools.countryCodeToFlagEmoji
import java.util.Locale

class EmailTemplateSelectLanguageMenu(
        val view: View,
        val languages: List<TemplateLanguages>,
        val onItemSelected: (String) -> Unit
) {
    fun show() {
        Locale.getAvailableLocales()
        val location = IntArray(2)
        val inflatedView = LayoutInflater.from(view.context).inflate(R.layout.layout_template_languages, null, false) as LinearLayout
        // Not focusable at creation; focus is set before showing.
        val pw = PopupWindow(inflatedView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        languages.forEach {
            val itemBinding = ItemTemplateLanguageBinding.inflate(LayoutInflater.from(view.context))
            itemBinding.tvLanguageTitle.text = it.language.toLocale().displayCountry
            itemBinding.tvLanguageIcon.text =  it.language.alpha2.countryCodeToFlagEmoji()
            // The lambda's it is still the language; the click parameter is ignored.
            itemBinding.root.setOnClickListener { _ ->
                onItemSelected(it.id)
                pw.dismiss()
            }
            inflatedView.addView(itemBinding.root)
        }
        view.getLocationOnScreen(location)
        pw.isTouchable = true
        pw.isFocusable = true
        pw.isOutsideTouchable = true
        // Measuring after all rows are added gives the popup's real width for the offset below.
        inflatedView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Right edge sits at the anchor's horizontal centre, top two-thirds down it: anchor at
        // (100,300), 200x90, popup 150 wide gives (50,360).
        pw.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.width / 2) - inflatedView.measuredWidth, (location[1] + view.height * 2/3))
    }
}

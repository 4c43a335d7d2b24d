/*
 * Wraps a survey page as a category row with id "m-" plus its index, so page 3 gets "m-3", and
 * view type 9999.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.SurveyPage

class SurveyCategoryItem(val surveyCategory: SurveyPage, val pageIndex: Int, val isFilled: Boolean = false) :
    GenericAdapter.AbstractListItem("m-$pageIndex", 9999) {

    /**
     * Compares the id, page title and fill state, so toggling isFilled counts as changed content.
     */
    override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
        return other is SurveyCategoryItem
            && id == other.id
            && other.surveyCategory.title == surveyCategory.title
            && this.isFilled == other.isFilled
    }
}

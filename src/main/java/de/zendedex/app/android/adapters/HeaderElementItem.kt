/*
 * Turns a topic header survey element into a list item whose value is just the element's label,
 * read on each call rather than stored.
 */
package de.zendedex.app.android.adapters

import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.TopicHeaderSurveyElement

class HeaderElementItem(controller: SurveyValueController, element: TopicHeaderSurveyElement) :
	AbstractElementItem<TopicHeaderSurveyElement, String?>(controller, element, 603) {
	/**
	 * Both the element and the label must match, so a differing label alone marks changed content.
	 */
	override fun isContentSame(other: GenericAdapter.ListItem): Boolean {
		return (other is HeaderElementItem
				&& other.element == element
				&& other.getValue() == getValue())
	}

	override fun getValue(): String? {
		return element.label
	}
}

/*
 * Routes onofficeapp deep links to the screens for creating a task, appointment or activity, and
 * opens the web screen for a URL.
 */
package de.zendedex.app.android.tools

import android.content.Context
import android.content.Intent
import de.zendedex.app.android.activities.CreateActivityActivity
import de.zendedex.app.android.activities.CreateAppointmentActivity
import de.zendedex.app.android.activities.CreateTaskActivity
import de.zendedex.app.android.activities.WebActivity
import de.zendedex.app.base.activites.BaseActivity

object DeepLinkHandler {

	fun handleDeepLink(actitivty: BaseActivity<*>, intent: Intent): Boolean {
		// Returns true for every link with this scheme, even when host or path match no screen, so
		// callers treat it as consumed.
		return if (intent.data?.scheme == "onofficeapp") {
			intent.data?.let { data ->
				// URI Structure: onofficeapp://[task, appointment, activity]/create?{addressId=42&estateId=123}
				val path = data.pathSegments
				val addressIdQuery = data.getQueryParameter("addressId")
				val estateIdQuery = data.getQueryParameter("estateId")

				// Missing or non-numeric ids become null and their extra is left out; for example
				// addressId=abc adds no address.
				val addressId = addressIdQuery?.toIntOrNull()
				val estateId = estateIdQuery?.toIntOrNull()

				if (path.firstOrNull() == "create") {
					when {
						data.host == "task" -> {
							Intent(actitivty, CreateTaskActivity::class.java).apply {
								addressId?.let {
									// Extra shapes differ: task sends the address as a one-element
									// int array and the estate as an int; appointment sends both
									// as arrays; activity both as ints.
									putExtra("extra.task.address", listOf(it).toIntArray())
								}
								estateId?.let {
									putExtra("extra.task.estate", it)
								}
							}.run {
								actitivty.startActivity(this)
							}
						}
						data.host == "appointment" -> {
							Intent(actitivty, CreateAppointmentActivity::class.java).apply {
								addressId?.let {
									putExtra("extra.appointment.address", listOf(it).toIntArray())
								}
								estateId?.let {
									putExtra("extra.appointment.estate", listOf(it).toIntArray())
								}
							}.run {
								actitivty.startActivity(this)
							}
						}
						data.host == "activity" -> {
							Intent(actitivty, CreateActivityActivity::class.java).apply {
								addressId?.let {
									putExtra("extra.address.id", it)
								}
								estateId?.let {
									putExtra("extra.estate.id", it)
								}
							}.run {
								actitivty.startActivity(this)
							}
						}
					}
					// Runs for any create link, even with an unmatched host that started nothing.
					actitivty.finish()
				}
			}
			true
		} else {
			false
		}
	}

	fun openWebActivity(context: Context, url: String?, title: Int) {
		val activityIntent = Intent(context, WebActivity::class.java)
		activityIntent.putExtra("extra.web", url)
		activityIntent.putExtra("extra.web.title", title)
		// NEW_TASK lets a non-activity context start this screen.
		activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		context.startActivity(activityIntent)
	}

}

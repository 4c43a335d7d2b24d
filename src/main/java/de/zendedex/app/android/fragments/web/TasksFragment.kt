/*
 * Task screen that shows either the task list or a single task's detail view when given an id.
 */
package de.zendedex.app.android.fragments.web

import android.os.Bundle

import de.zendedex.app.R
import de.zendedex.app.base.backend.SmartMobilePage

class TasksFragment : GenericWebViewFragment() {
    override val titleId = R.string.menu_tasks
    override var hasDrawer = true
    override val drawerMenu = "menu.tasks"
    override val analyticsScreenName = "Task List"

    companion object {
        fun newInstance() = TasksFragment().apply {
            arguments = Bundle().apply { putInt("extra.smart.mobile.page", SmartMobilePage.TASK.ordinal) }
        }

        /**
         * Starts from the list arguments, then overwrites the page key with TASK_DETAIL and adds
         * the flag and id.
         */
        fun newInstance(id: Int) = newInstance().apply {
            // Always non-null here, as newInstance() has just set a Bundle.
            arguments?.run {
                putBoolean("extra.is.detail.view", true)
                putInt("extra.smart.mobile.id", id)
                putInt("extra.smart.mobile.page", SmartMobilePage.TASK_DETAIL.ordinal)
            }
        }
    }
}

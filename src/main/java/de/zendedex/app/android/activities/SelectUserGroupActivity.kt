/*
 * Hosts SelectGroupOrUserFragment as a picker and hands its result back to the caller. Callers
 * build the intent with one of the newInstance overloads and read the answer through
 * registerForActivityResult. setup turns the intent extras into fragment arguments and sets the
 * result when the fragment's listener fires.
 */
package de.zendedex.app.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import de.zendedex.app.android.databinding.ActivityFragmentContainerBinding
import de.zendedex.app.android.fragments.SelectGroupOrUserFragment
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.model.Group
import de.zendedex.app.base.model.User

/**
 * Lets the user pick users and/or groups and returns them to the caller.
 */
class SelectUserGroupActivity : BaseActivity<ActivityFragmentContainerBinding>(ActivityFragmentContainerBinding::inflate) {

    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        setupContainer()
        // Cancelled is the default, so leaving by back returns no data and the caller's callback
        // does not run.
        setResult(RESULT_CANCELED)
        val fragment = if (savedInstanceState == null) {
            // Missing id arrays become empty lists, and missing flags become false.
            SelectGroupOrUserFragment.newInstance(
                userIdSelected = intent.getIntArrayExtra(EXTRA_USERS)?.toList().orEmpty(),
                groupIdSelected = intent.getIntArrayExtra(EXTRA_GROUPS)?.toList().orEmpty(),
                openGroupView = intent.getBooleanExtra(EXTRA_OPEN_GROUPS, false),
                allowMultipleSelect = intent.getBooleanExtra(EXTRA_MULTISELECT, false),
                hideGroups = intent.getBooleanExtra(EXTRA_HIDE_GROUPS, false),
                showNoSelectionItem = intent.getBooleanExtra(EXTRA_NO_SELECTION, false)
            ).also { createAndGoToRoot(it) }
        } else {
            // After recreation the fragment manager restores the fragment, but not the listener
            // lambda, so the fragment is found and wired again here. If another fragment is on
            // top, as? gives null and no listener is set.
            currentFragment() as? SelectGroupOrUserFragment
        }
        // The lists are copied into ArrayList because the extra needs one, and OK is set before
        // finish so the caller receives it.
        fragment?.listener = { users, groups ->
            setResult(
                RESULT_OK,
                Intent()
                    .putParcelableArrayListExtra(RESULT_USERS, ArrayList(users))
                    .putParcelableArrayListExtra(RESULT_GROUPS, ArrayList(groups))
            )
            finish()
        }
    }

    /**
     * The first overload merges both multiselect flags into one extra and never opens or hides
     * groups. The second never sets multiselect, so its picker is single choice.
     */
    companion object {
        private const val EXTRA_USERS = "extra.users"
        private const val EXTRA_GROUPS = "extra.groups"
        private const val EXTRA_OPEN_GROUPS = "extra.open.groups"
        private const val EXTRA_MULTISELECT = "extra.multiselect"
        private const val EXTRA_HIDE_GROUPS = "extra.hide.groups"
        private const val EXTRA_NO_SELECTION = "extra.no.selection"
        private const val RESULT_USERS = "result.users"
        private const val RESULT_GROUPS = "result.groups"

        /**
         * Picks one or, with the multiselect flags, several users and groups; selectText offers an
         * entry for "no selection".
         */
        fun newInstance(
            context: Context,
            preSelectedUserIds: List<Int>,
            preSelectedUserGroupIds: List<Int>,
            multiselectUser: Boolean,
            multiselectUserGroup: Boolean,
            selectText: Boolean
        ): Intent = Intent(context, SelectUserGroupActivity::class.java)
            .putExtra(EXTRA_USERS, preSelectedUserIds.toIntArray())
            .putExtra(EXTRA_GROUPS, preSelectedUserGroupIds.toIntArray())
            .putExtra(EXTRA_MULTISELECT, multiselectUser || multiselectUserGroup)
            .putExtra(EXTRA_NO_SELECTION, selectText)

        /**
         * With userGroupSelectionIsUnambiguous only a user is picked, from the members of the
         * selected groups; groupInsteadOfUser opens the group list first.
         */
        fun newInstance(
            context: Context,
            selectedUsers: Collection<Int>,
            selectedGroups: Collection<Int>,
            groupInsteadOfUser: Boolean = false,
            userGroupSelectionIsUnambiguous: Boolean,
            canClearSelection: Boolean = false
        ): Intent = Intent(context, SelectUserGroupActivity::class.java)
            .putExtra(EXTRA_USERS, selectedUsers.toIntArray())
            .putExtra(EXTRA_GROUPS, selectedGroups.toIntArray())
            .putExtra(EXTRA_OPEN_GROUPS, groupInsteadOfUser)
            .putExtra(EXTRA_HIDE_GROUPS, userGroupSelectionIsUnambiguous)
            .putExtra(EXTRA_NO_SELECTION, canClearSelection)

        /**
         * The callback runs only when the picker returns a selection (possibly empty to clear it).
         */
        fun registerForActivityResult(
            fragment: Fragment,
            onResult: (users: List<User>?, groups: List<Group>?) -> Unit
        ): ActivityResultLauncher<Intent> =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The getParcelableArrayListExtra overload without a class argument is
                    // deprecated on newer API levels. Either list is null when the result data
                    // lacks it.
                    @Suppress("DEPRECATION")
                    onResult(
                        result.data?.getParcelableArrayListExtra<User>(RESULT_USERS),
                        result.data?.getParcelableArrayListExtra<Group>(RESULT_GROUPS)
                    )
                }
            }
    }
}

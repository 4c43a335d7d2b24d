/*
 * Lists the field groups of the estate being created, each row opening a subcategory page, and
 * ends the flow with the create button. It shares PropertyCreationViewModel with the other
 * creation pages through the activity scope, so values entered on any page are there when create
 * runs. The row list is rebuilt from the view model's groups whenever they change, and the photo
 * row is added after the groups.
 */
package de.zendedex.app.android.fragments.properties

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentPropertyCreationOverviewBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.task.CreateEstateConstants
import de.zendedex.app.android.viewmodels.PropertyCreationViewModel
import de.zendedex.app.base.activites.BaseActivity

/**
 * The field groups of the new estate, each opening its own page, and the button that creates it.
 */
class PropertyCreationOverviewFragment :
    BaseFragment<FragmentPropertyCreationOverviewBinding>(FragmentPropertyCreationOverviewBinding::inflate) {

    override val titleId: Int = R.string.properties
    override var hasDrawer: Boolean = false

    private val viewModel: PropertyCreationViewModel by activityViewModels()

    override fun setup(view: View, savedInstanceState: Bundle?) {
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            val list = binding.categoriesContainer
            // The container is cleared before refilling because the observer runs again on every
            // change of groups, which would otherwise duplicate rows; groups appear in ascending
            // sort order.
            list.clear()
            groups.sortedBy { it.sort }.forEach { group ->
                list.addView { cell ->
                    cell.text = group.name
                    cell.setShowArrow(true)
                    cell.setOnCellClicked { goTo(PropertyCreationSubcategoryFragment.newInstance(group.id, group.name)) }
                }
            }
            // The photo row is not one of the configuration groups; it opens the same subcategory
            // page with the attachment group id.
            list.addView { cell ->
                cell.text = getString(R.string.general_photos)
                cell.setShowArrow(true)
                cell.setOnCellClicked {
                    goTo(PropertyCreationSubcategoryFragment.newInstance(CreateEstateConstants.GROUP_ATTACHMENTS, getString(R.string.general_photos)))
                }
            }
        }
        binding.btnCreate.setOnClickListener { create() }
    }

    private fun create() {
        // The button is disabled before anything else so a second tap cannot start another create;
        // reset then clears the shared state before the activity returns to its root, so the next
        // creation starts empty.
        binding.btnCreate.isEnabled = false
        viewModel.create()
        viewModel.reset()
        (activity as? BaseActivity<*>)?.goToRoot()
    }

    companion object {
        fun newInstance(): PropertyCreationOverviewFragment = PropertyCreationOverviewFragment()
    }
}

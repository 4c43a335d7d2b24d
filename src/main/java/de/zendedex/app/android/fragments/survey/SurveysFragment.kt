/*
 * Shows one appointment's surveys as a single list: finished surveys first, newest id first, then
 * a header and the surveys that can be started, sorted by title and marked with whether they can
 * start and why not. setup builds the SurveysViewModel from the user name and the appointment id
 * in the arguments, then observes four LiveData values; any change rebuilds the whole list through
 * updateUI. loadData starts a load, and the isLoading flag keeps a second load from starting while
 * one runs. Tapping a startable survey picks an address (asking the user through SearchActivity
 * when there are several) and the first object, then opens the category list. Tapping a finished
 * survey opens a menu to view, email or delete it.
 */
package de.zendedex.app.android.fragments.survey

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.SearchActivity
import de.zendedex.app.android.adapters.TextHeaderItem
import de.zendedex.app.android.adapters.survey.SurveyAdapter
import de.zendedex.app.android.adapters.survey.SurveyFinishedItem
import de.zendedex.app.android.adapters.survey.SurveyItem
import de.zendedex.app.android.databinding.FragmentSurveysBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showSurveyMenu
import de.zendedex.app.android.tools.showYesCancelDialog
import de.zendedex.app.android.viewmodels.SurveysViewModel
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.database.model.FilledSurvey
import de.zendedex.app.base.model.Address
import de.zendedex.app.base.model.Appointment
import de.zendedex.app.base.model.Survey
import de.zendedex.app.base.tools.TokenManager

class SurveysFragment : BaseFragment<FragmentSurveysBinding>(FragmentSurveysBinding::inflate) {

    override val titleId: Int = R.string.survey_list_title
    override val analyticsScreenName: String = "Questionnaire List"

    private val adapter = SurveyAdapter()
    /**
     * Holds the pending appointment and survey while the address picker is open, so the result
     * callback can resume openInCreateMode with them.
     */
    private var currentAppointment: Appointment? = null
    private var currentSurvey: Survey? = null

    private lateinit var viewModel: SurveysViewModel

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. A cancelled search, or any result other than exactly one
     * Address, does nothing.
     */
    private val searchAddressActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val data = result.data?.let { intent ->
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra("extra.data", Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<Parcelable>("extra.data")
                }
            }?.filterIsInstance<Address>()
            data?.let {
                if (it.size == 1) {
                    openInCreateMode(
                        currentAppointment,
                        currentSurvey,
                        it[0]
                    )
                }
            }
        }
    }

    /**
     * Works in two steps: a call without confirmation only shows the yes/cancel dialog, and "yes"
     * calls back with confirmed = true. The full-screen progress stays visible until the delete
     * LiveData emits. Only a non-null status that is not a success goes to handleBackendError.
     */
    private fun deleteSurvey(survey: FilledSurvey, confirmed: Boolean = false) {
        if (confirmed) {
            binding.layoutLoadingFullscreen.progress.visibility = View.VISIBLE

            viewModel.deleteSurvey(survey).observe(this) {
                binding.layoutLoadingFullscreen.progress.visibility = View.GONE
                val status = it?.status
                if (status != null && !status.isSuccess) {
                    handleBackendError(this, it.status)
                }
            }
        } else {
            // show dialog
            activity.showYesCancelDialog(survey.survey.title + " " + getString(R.string.delete_survey_question) + "?") {
                deleteSurvey(survey, true)
            }
        }
    }

    /**
     * Does nothing unless both appointment and survey are non-null. A given address is used
     * directly. Otherwise an appointment with more than one address (for example 3) opens the
     * picker and returns, and the result launcher calls back with the chosen address. With one
     * address, that address is used. With none, the flow stops.
     */
    private fun openInCreateMode(appointment: Appointment?, survey: Survey?, address: Address? = null) {
        appointment?.let { appmt ->
            survey?.let { s ->
                val addr = address ?: run {
                    // A null address list counts as size 0, so it falls through to firstOrNull and
                    // yields null.
                    if (appmt.addresses?.size ?: 0 > 1) {
                        currentAppointment = appmt
                        currentSurvey = s
                        val addresses = ArrayList<Address>().apply {
                            appmt.addresses?.let { addAll(it) }
                        }

                        searchAddressActivityResultLauncher.launch(
                            SearchActivity.newInstance(requireContext(), SearchActivity.Mode.LIMITED_ADDRESS, false, options = ArrayList<Parcelable>(addresses))
                        )
                        return
                    } else {
                        appmt.addresses?.firstOrNull()
                    }
                } ?: return@let

                // Uses the appointment's first object; with no objects, return@let leaves the
                // block without navigating.
                val estate = appmt.objects?.firstOrNull() ?: return@let
                openInCreateMode(appmt.id, addr.id, estate.id, s.id)
            }
        }
    }

    /**
     * A survey can start only when the appointment has at least one address id, at least one
     * object id and a non-empty type. This check uses the id lists, while openInCreateMode reads
     * the addresses and objects lists.
     */
    private fun updateUI(appointment: Appointment?, proofOfViewing: Survey?, surveys: List<Survey>?, filledSurveys: List<FilledSurvey>?) {
        val hasAddresses = (appointment?.addressIds?.size ?: 0) > 0
        val hasObjects = (appointment?.objectIds?.size ?: 0) > 0
        val hasAppointmentType = !appointment?.type.isNullOrEmpty()

        val reasonBuilder = StringBuilder()
        // Builds one reason from every unmet requirement. For example, with no objects and no type
        // it becomes the "cannot be started" text, then the no-objects text, ", ", and the no-type
        // text.
        if (!(hasObjects && hasAddresses && hasAppointmentType)) {
            reasonBuilder.append(getString(R.string.survey_cannot_be_started))
            reasonBuilder.append(" ")

            if (!hasObjects) {
                reasonBuilder.append(getString(R.string.survey_cannot_be_started_not_objects))
                reasonBuilder.append(", ")
            }

            if (!hasAddresses) {
                reasonBuilder.append(getString(R.string.survey_cannot_be_started_not_addresses))
                reasonBuilder.append(", ")
            }

            if (!hasAppointmentType) {
                reasonBuilder.append(getString(R.string.survey_cannot_be_started_not_type))
                reasonBuilder.append(", ")
            }

            // At least one part was appended inside this branch, so a trailing ", " is always
            // there to cut off.
            if (!(hasObjects && hasAddresses && hasAppointmentType)) {
                // remove last ", "
                reasonBuilder.delete(reasonBuilder.length - 2, reasonBuilder.length)
            }
        }

        // Stays empty when all requirements are met; each SurveyItem gets the same reason and the
        // same startable flag.
        val fullReason = reasonBuilder.toString().trim()

        // The proof-of-viewing survey is merged with the other surveys, and the title sort decides
        // where it appears.
        val existingProofOfViewing = mutableListOf<Survey>()
        proofOfViewing?.also { existingProofOfViewing.add(it) }
        surveys?.also { existingProofOfViewing.addAll(it) }

        val items = mutableListOf<Any>()

        if (!filledSurveys.isNullOrEmpty()) {
            items.addAll(filledSurveys.sortedByDescending { it.id }.map { SurveyFinishedItem(it) })
        }

        // The header is always added, even when there are no startable surveys.
        items.add(TextHeaderItem("h0", getString(R.string.available_surveys)))

        items.addAll(existingProofOfViewing.sortedBy { it.title }.map {
            SurveyItem(it, fullReason, hasAddresses && hasObjects && hasAppointmentType)
        })

        adapter.setData(items)
        binding.tvNoData.visibility = if (!isLoading && items.isEmpty()) View.VISIBLE else View.GONE
        // While a load is still running, the progress and refresh indicators keep their state;
        // otherwise both are hidden.
        binding.layoutLoadingFullscreen.progress.visibility =
            if (isLoading) binding.layoutLoadingFullscreen.progress.visibility else View.GONE
        binding.swipeRefresh.isRefreshing = if (isLoading) binding.swipeRefresh.isRefreshing else false
    }

    /**
     * True from the start of loadData until its LiveData emits; it stops overlapping loads and
     * guards the indicators in updateUI.
     */
    private var isLoading: Boolean = false

    override fun loadData(manual: Boolean) {
        super.loadData(manual)

        if (isLoading) {
            return
        }

        isLoading = true
        // The full-screen progress shows only when no surveys are cached yet; otherwise the swipe
        // indicator shows the refresh.
        binding.layoutLoadingFullscreen.progress.visibility =
            if (viewModel.surveys.value.isNullOrEmpty()) View.VISIBLE else View.GONE
        val loadData = viewModel.loadSurveys()
        loadData.observe(this) {
            isLoading = false
            binding.swipeRefresh.isRefreshing = false
            binding.layoutLoadingFullscreen.progress.visibility = View.GONE
            handleBackendError(this, it.status)
            updateUI(
                viewModel.appointment.value,
                viewModel.proofOfViewing.value,
                viewModel.surveys.value,
                viewModel.filledSurveys.value
            )
        }
        // The appointment loads separately, and its result reaches the UI through the appointment
        // observer in setup.
        viewModel.loadAppointment()
    }

    override fun setup(view: View, savedInstanceState: Bundle?) {
        // The ViewModel is scoped to this fragment, so it and its LiveData outlive configuration
        // changes of the view.
        viewModel = ViewModelProvider(this)[SurveysViewModel::class.java]

        val userName = TokenManager.getUserName(requireContext()).orEmpty()

        // A missing argument gives appointment id 0.
        val appointmentId = arguments?.getInt("extra.appointment.id") ?: 0
        viewModel.init(userName, appointmentId)

        // Each of the four observers passes its new value together with the current values of the
        // other three, so whichever value arrives last, the list reflects all of them.
        viewModel.proofOfViewing.observe(this) {
            updateUI(
                viewModel.appointment.value,
                it,
                viewModel.surveys.value,
                viewModel.filledSurveys.value
            )
        }

        viewModel.surveys.observe(this) {
            updateUI(
                viewModel.appointment.value,
                viewModel.proofOfViewing.value,
                it,
                viewModel.filledSurveys.value
            )
        }

        viewModel.filledSurveys.observe(this) {
            updateUI(
                viewModel.appointment.value,
                viewModel.proofOfViewing.value,
                viewModel.surveys.value,
                it
            )
        }

        viewModel.appointment.observe(this) {
            updateUI(
                it,
                viewModel.proofOfViewing.value,
                viewModel.surveys.value,
                viewModel.filledSurveys.value
            )
        }

        adapter.setOnSurveyClicked { survey ->
            openInCreateMode(viewModel.appointment.value, survey)
        }

        adapter.setOnSurveyFinishedClicked { filledSurvey ->
            (activity as BaseActivity<*>).showSurveyMenu { itemId ->
                // item ids delivered by the survey menu
                when (itemId) {
                    // Opens the detail view with the appointment id (0 if none) and the filled
                    // survey id narrowed to Int (0 if null).
                    114 -> {
                        (activity as BaseActivity<*>).goToFragment(
                            SurveyDetailFragment.newInstance(
                                viewModel.appointment.value?.id ?: 0,
                                (filledSurvey.id ?: 0).toInt()
                            )
                        )
                    }

                    // Finds the appointment address whose kdnr, as a string, equals the filled
                    // survey's addresses field. It passes that address id (null if none match),
                    // the object ids, and the filled survey id, or -1 if that is null.
                    115 -> {
                        goTo(
                            EmailCreateFragment.newInstanceMail(
                                null,
                                viewModel.appointment.value?.addresses?.firstOrNull { it.kdnr.toString() == filledSurvey.addresses }?.id,
                                viewModel.appointment.value?.objectIds,
                                filledSurvey.id ?: -1
                            )
                        )
                    }

                    // Goes through the confirmation dialog first, because confirmed defaults to
                    // false.
                    116 -> {
                        deleteSurvey(filledSurvey)
                    }
                }
            }
        }

        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // A pull while a load is running is ignored by the isLoading guard, and the indicator is
        // cleared when that load's LiveData emits.
        binding.swipeRefresh.setOnRefreshListener {
            loadData()
        }

        // Runs after all observers and the adapter are set up, so the first results reach the
        // list.
        loadData()
    }

    private fun openInCreateMode(appointmentId: Int, addressId: Int, estateId: Int, surveyId: Int) {
        // Posting to the root view defers navigation until the current callback, such as the
        // activity result handler, has returned.
        binding.root.post {
            goTo(SurveyCategoryListFragment.newInstance(appointmentId, addressId, estateId, surveyId))
        }
    }

    companion object {
        /**
         * The appointment id stored here is read back in setup under the same key.
         */
        fun newInstance(appointmentId: Int) = SurveysFragment().apply {
            arguments = Bundle().apply {
                putInt("extra.appointment.id", appointmentId)
            }
        }
    }
}

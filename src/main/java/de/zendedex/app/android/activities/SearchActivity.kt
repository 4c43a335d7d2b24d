package de.zendedex.app.android.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import de.zendedex.app.android.R
import de.zendedex.app.android.fragments.search.AddressSearchFragment
import de.zendedex.app.android.fragments.search.EstateSearchFragment
import de.zendedex.app.android.fragments.search.OnSearchActionListener
import de.zendedex.app.android.fragments.search.SearchFragment
import de.zendedex.app.android.fragments.survey.SurveyAddressSearchFragment
import de.zendedex.app.base.activites.BaseActivity

class SearchActivity : DrawerActivity() {

    enum class Mode {
        ESTATE, ALL_ADDRESS, LIMITED_ADDRESS
    }

    private var fragmentOnBackPressedListener: BaseActivity.OnBackPressedListener? = null
    override fun setup(savedInstanceState: Bundle?) {
        super.setup(savedInstanceState)
        // This action arrives without the usual extras, so the mode and single selection are
        // written into the intent before anything below reads them.
        if (intent.action == "de.zendedex.app.android.ADD_ADDRESS") {
            intent.putExtra("extra.mode", Mode.ALL_ADDRESS.name)
            intent.putExtra("extra.multiselection", false)
        }
        // The result stays cancelled until a listener reports a selection; closing the screen any
        // other way returns RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        // The limited address search has no fragment without options, so the screen closes cancelled.
        if (getMode() == Mode.LIMITED_ADDRESS && getOptions() == null) {
            finish()
            return
        }
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // only added on first creation.
        if (savedInstanceState == null) {
            val multiSelection = intent.getBooleanExtra("extra.multiselection", false)
            // From API 33 the typed overload is used; older releases only offer the deprecated
            // untyped one.
            val selection = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableArrayListExtra(
                    "extra.selection",
                    Parcelable::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Parcelable>("extra.selection")
            }
            val searchFragment = getFragment(multiSelection, selection)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, searchFragment)
                .commit()
        }
    }

    private fun consumeHasEmailAddress() {
        intent.removeExtra("extra.hasemail")
    }

    private fun <T : Parcelable> finishWithResult(result: List<T>?) {
        // Removing the has-email flag here means it is not read again from this intent once a
        // result is set.
        consumeHasEmailAddress()
        // A null result still yields an empty list under "extra.data", so callers never get a
        // missing extra on RESULT_OK. The search result id is echoed back unchanged, 0 if none was
        // passed.
        val i =
            Intent().putParcelableArrayListExtra(
                "extra.data",
                ArrayList<Parcelable>(result ?: emptyList())
            ).putExtra("extra.search.result.id", intent.getIntExtra("extra.search.result.id", 0))
        setResult(RESULT_OK, i)
        finish()
    }

    private fun getFragment(selectMultiple: Boolean, selection: ArrayList<Parcelable>?): Fragment {
        val mode = getMode()
        val fragment = when (mode) {
            Mode.ESTATE -> EstateSearchFragment().apply {
                searchListener = OnActionListener()
                // Only the estate search gets to handle back presses first; the other modes leave
                // the listener null.
                fragmentOnBackPressedListener = this
            }

            Mode.ALL_ADDRESS -> AddressSearchFragment().apply {
                searchListener = OnActionListener()
            }

            Mode.LIMITED_ADDRESS -> {
                val options = getOptions()
                // Without options there is no fragment for this mode
                options?.let {
                    SurveyAddressSearchFragment().apply {
                        searchListener = OnActionListener()
                    }
                }
            }
        }
        (fragment as Fragment).arguments = Bundle().apply {
            putBoolean("extra.multiselection", selectMultiple)
            // The selection is only put into the arguments when present, so the fragment sees no
            // key rather than null.
            selection?.let {
                putParcelableArrayList("extra.selection", selection)
            }
            getOptions()?.let {
                putParcelableArrayList("extra.options", it)
            }
        }
        return fragment
    }

    private fun getHasEmailAddress() = intent.getBooleanExtra("extra.hasemail", false)

    /**
     * With no mode extra the estate search is used. A name that matches no Mode makes valueOf
     * throw.
     */
    private fun getMode() = Mode.valueOf(intent.getStringExtra("extra.mode") ?: Mode.ESTATE.name)

    private fun getOptions(): ArrayList<Parcelable>? = intent.run {
        if (Build.VERSION.SDK_INT >= 33) getParcelableArrayListExtra("extra.options", Parcelable::class.java) else @Suppress("DEPRECATION") getParcelableArrayListExtra("extra.options")
    }
    override fun getTitleResId() = 0

    override fun getMenuId() = 0

    override fun onResumeFromBackground() {
        // do nothing
    }

    override fun performBackNavigation() {
        // The fragment may consume the back press; only if it returns false does the activity
        // navigate back.
        if (fragmentOnBackPressedListener?.onBackPressed() == true) return
        super.performBackNavigation()
    }

    private inner class OnActionListener<T : Parcelable> : OnSearchActionListener<T> {
        override fun onSelected(result: List<T>?) {
            finishWithResult(result)
        }
    }

    fun <T : Parcelable> finishWithData(selection: List<T>?) {
        finishWithResult(selection)
    }

    companion object {

        /**
         * Creates a new Intent for a single selection.
         * @param context The current activity context
         * @param mode One of the available modes, estates, address or all addresses
         * @param selection A parcelable representing the selected element, either an address or an estate
         * @param assignedAddressIds IDs of the addresses that are already assigned
         */
        fun newInstance(context: Context, mode: Mode, selection: Parcelable? = null, assignedAddressIds: List<Int>? = null): Intent {
            // A single element is wrapped in a one-element list, and multi-selection is forced
            // off.
            return newInstance(
                context = context,
                mode = mode,
                isMultiSelection = false,
                selection = selection?.let { arrayListOf(it) },
                assignedAddressIds = assignedAddressIds
            )
        }

        /**
         * @param context The current activity context
         * @param mode One of the available modes, estates, address or all addresses
         * @param onlyWithEmail Passed on as the has-email flag of the search
         * @param selection The parcelables representing the selected elements
         * @param assignedAddressIds IDs of the addresses that are already assigned
         */
        fun newInstance(
            context: Context,
            mode: Mode,
            isMultiSelection: Boolean = true,
            selection: List<Parcelable>? = null,
            onlyWithEmail: Boolean = false,
            searchResultId: Int = 0,
            assignedAddressIds: List<Int>? = null
        ): Intent {
            return newInstance(
                context = context,
                mode = mode,
                isMultiSelection = isMultiSelection,
                selection = ArrayList<Parcelable>().apply { addAll(selection ?: emptyList()) },
                onlyWithEmail = onlyWithEmail,
                searchResultId = searchResultId,
                assignedAddressIds = assignedAddressIds
            )
        }

        /**
         * @param context The current activity context
         * @param mode One of the available modes, estates, address or all addresses
         * @param onlyWithEmail Passed on as the has-email flag of the search
         * @param selection The parcelables representing the selected elements
         * @param options Options handed to the search fragment, needed for the limited address search
         * @param assignedAddressIds IDs of the addresses that are already assigned
         */
        fun newInstance(
            context: Context,
            mode: Mode,
            isMultiSelection: Boolean,
            selection: ArrayList<Parcelable>? = null,
            onlyWithEmail: Boolean = false,
            searchResultId: Int = 0,
            options: ArrayList<Parcelable>? = null,
            assignedAddressIds: List<Int>? = null
        ): Intent {
            return Intent(context, SearchActivity::class.java).apply {
                putExtra("extra.mode", mode.name)
                putExtra("extra.multiselection", isMultiSelection)
                putExtra("extra.hasemail", onlyWithEmail)
                putExtra("extra.options", options)
                putExtra("extra.search.result.id", searchResultId)
                // An empty id list is treated like null and writes no extra. The ids are stored as
                // an Array of Int.
                assignedAddressIds?.let {
                    if (it.isNotEmpty()) {
                        val addressIds: Array<Int> = it.toTypedArray()
                        putExtra("extra.assigned.address.ids", addressIds)
                    }
                }
                selection?.let {
                    putParcelableArrayListExtra("extra.selection", selection)
                }
            }
        }
    }
}

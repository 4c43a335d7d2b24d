/*
 * A base fragment that shows one data item loaded through a view model. onCreate gets the view
 * model and initializes it with the subclass's ID. onCreateView places the subclass layout into
 * the shared content container and reuses that same view whenever the fragment's view is rebuilt.
 * onViewCreated wires the refresh gesture and the add button and renders every data update through
 * updateUI. onResume starts loadData, which uses the isLoading flag to stop overlapping loads.
 */
package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentSimpleDataBinding
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.showNewMenu
import de.zendedex.app.android.viewmodels.SimpleViewModel
import de.zendedex.app.base.activites.BaseActivity

/**
 * U is the ID passed to the view model, T is the data shown, M is the view model and B binds the
 * subclass layout.
 */
abstract class SimpleDataFragment<U, T, M: SimpleViewModel<U, T>, B: ViewBinding>
: BaseFragment<FragmentSimpleDataBinding>(FragmentSimpleDataBinding::inflate) {

    protected lateinit var subBinding: B
    protected lateinit var viewmodel: M
    /**
     * Set at the start of loadData and cleared in its result observer, so resume, swipe and retry
     * cannot start a second load in the meantime.
     */
    private var isLoading = false
    /**
     * Kept across view recreation so subBinding keeps pointing at the view that is actually shown.
     */
    private var content: View? = null
    protected open val hasAddButton = true

    abstract val viewModelClass: Class<M>
    protected abstract fun getID(): U
    abstract val subBindingFactory: (LayoutInflater, ViewGroup, Boolean) -> B

    @CallSuper
    override fun setup(view: View, savedInstanceState: Bundle?) {
    }

    @CallSuper
    protected open fun updateUI(data: T?) {
        // With null data, noData and scrollView are both made visible, and the spinner is hidden.
        viewholder.noData?.isVisible = data == null
        viewholder.scrollView?.isVisible = true
        viewholder.progress?.isVisible = false
        viewholder.swipeRefresh?.isRefreshing = false
    }

    protected class ViewHolder(val view: View) {
        val scrollView: View? = view.findViewById(R.id.scrollView)
        val content: View? = view.findViewById(R.id.content)
        val progress: View? = view.findViewById(R.id.progress)
        val swipeRefresh: SwipeRefreshLayout? = view.findViewById(R.id.swipeRefresh)
        val btnAdd: View? = view.findViewById(R.id.btnAdd)
        val noData: View? = view.findViewById(R.id.noData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the view model and its cached data outlive view recreation;
        // getID must therefore be answerable before any view exists.
        viewmodel = ViewModelProvider(this).get(viewModelClass)
        viewmodel.init(getID())
    }

    /**
     * Assigned in onViewCreated; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewholder: ViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // the sub layout is inflated into the content container only once
            if (content == null) {
                // attachToRoot is true, so the sub layout root is added to binding.content here.
                this.subBinding = subBindingFactory(inflater, binding.content, true)
                content = subBinding.root
            } else {
                // A view made again (back from another screen) takes the same sub layout.
                (content!!.parent as? ViewGroup)?.removeView(content)
                binding.content.addView(content)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        this.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewholder = ViewHolder(view)
        viewholder.swipeRefresh?.setOnRefreshListener {
            this.loadData()
        }

        viewholder.btnAdd?.let { b ->
            b.setOnClickListener {
                (activity as BaseActivity<*>).showNewMenu()
            }
            b.isVisible = hasAddButton

            if (!hasAddButton) {
                // Padding is cleared only when the button exists but is hidden.
                viewholder.content?.setPadding(0,0,0,0)
            }
        }

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed.
        viewmodel.data.observe(viewLifecycleOwner) {
            updateUI(it)
        }
    }

    override fun loadData(manual: Boolean) {
        super.loadData(manual)
        if (isLoading) {
            return
        }
        isLoading = true
        // The spinner replaces the content only on the first load; later refreshes keep cached
        // data visible.
        if (viewmodel.data.value == null) {
            viewholder.scrollView?.isVisible = false
            viewholder.progress?.isVisible = true
            viewholder.noData?.isVisible = false
        }
        viewmodel
            .load()
            .observe(this) {
                viewholder.scrollView?.isVisible = true
                viewholder.progress?.isVisible = false
                viewholder.swipeRefresh?.isRefreshing = false
                // A retry callback that calls loadData is passed along with the status.
                handleBackendError(it.status) { loadData() }
                isLoading = false
            }
    }

    protected fun showLoading(value: Boolean) {
        viewholder.progress?.isVisible = value
    }

    protected fun swipeRefreshEnabled(value: Boolean) {
        viewholder.swipeRefresh?.isEnabled = value
    }
}

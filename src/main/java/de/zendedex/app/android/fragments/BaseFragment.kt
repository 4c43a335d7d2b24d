package de.zendedex.app.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.R
import de.zendedex.app.android.activities.DrawerActivity
import de.zendedex.app.base.activites.BaseActivity

/**
 * Base of the app's screens: inflates the binding, sets up the toolbar of the layout (title, menu,
 * drawer or back button) and tells a [DrawerActivity] which drawer entry is shown.
 */
abstract class BaseFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : Fragment() {

    lateinit var binding: B
        private set

    val root: View?
        get() = view

    val baseActivity: BaseActivity<*>?
        get() = activity as? BaseActivity<*>

    protected open val titleId: Int = 0
    protected open val menuId: Int? = null
    protected open val drawerMenu: String? = null
    protected open val analyticsScreenName: String = ""
    protected open var hasDrawer: Boolean = false

    /**
     * Asked by the activity on back presses; fragments implementing the listener handle them.
     */
    open val onBackPressedListener: BaseActivity.OnBackPressedListener?
        get() = this as? BaseActivity.OnBackPressedListener

    private var toolbar: Toolbar? = null
    private var optionsMenu: Menu? = null
    private var customTitle: String? = null

    protected abstract fun setup(view: View, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        // The menu is built once the screen is set up, as the menu callbacks may read its state.
        setup(view, savedInstanceState)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        showTitle()
        (activity as? DrawerActivity)?.updateDrawer(hasDrawer, drawerMenu)
    }

    private fun setupToolbar() {
        val bar = toolbar
        if (bar == null) {
            setHasOptionsMenu(true)
            return
        }
        bar.menu.clear()
        onCreateMenu(bar.menu, MenuInflater(requireContext()))
        bar.setOnMenuItemClickListener { onMenuItemSelected(it) }
        val arrow = DrawerArrowDrawable(bar.context)
        arrow.progress = if (hasDrawer && activity is DrawerActivity) 0f else 1f
        bar.navigationIcon = arrow
        bar.setNavigationOnClickListener { navigateUp() }
    }

    private fun navigateUp() {
        val drawerActivity = activity as? DrawerActivity
        if (hasDrawer && drawerActivity != null) {
            drawerActivity.openDrawer()
            return
        }
        val parent = navigationParent()
        val activity = baseActivity ?: return
        if (parent != null && activity.supportFragmentManager.backStackEntryCount == 0) {
            activity.createAndGoToRoot(parent)
        } else {
            activity.performBackNavigation()
        }
    }

    private fun showTitle() {
        val title = customTitle ?: titleId.takeIf { it > 0 }?.let { getString(it) } ?: return
        val bar = toolbar
        if (bar != null) bar.title = title else activity?.title = title
    }

    fun setCustomToolbarTitle(title: String) {
        customTitle = title
        if (isResumed || view != null) showTitle()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        onCreateMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        onMenuItemSelected(item) || super.onOptionsItemSelected(item)

    open fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuId?.takeIf { it != 0 }?.let { menuInflater.inflate(it, menu) }
    }

    open fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    /**
     * Builds the menu again, e.g. after the state it depends on changed.
     */
    fun invalidateMenu() {
        val bar = toolbar
        if (bar != null) {
            bar.menu.clear()
            onCreateMenu(bar.menu, MenuInflater(requireContext()))
        } else {
            activity?.invalidateOptionsMenu()
        }
    }

    fun getMenuItem(id: Int): MenuItem? = (toolbar?.menu ?: optionsMenu)?.findItem(id)

    open fun loadData(manual: Boolean = false) {
    }

    /**
     * The screen the up button leads to when this one was opened without a back stack.
     */
    open fun navigationParent(): Fragment? = null

    fun goTo(fragment: Fragment) {
        baseActivity?.goToFragment(fragment)
    }

    fun showErrorDialog(message: String) {
        showErrorDialog(getString(R.string.generic_error_title), message)
    }

    fun showErrorDialog(title: String, message: String) {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.generic_ok, null)
            .show()
    }
}

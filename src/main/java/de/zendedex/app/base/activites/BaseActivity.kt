/*
 * Builds every screen's view from the binding factory in onCreate, then calls setup, which
 * subclasses extend once the layout exists. Fragments are swapped in the fragment container
 * through goToFragment, createAndGoToRoot, goToRoot and goBack. The up arrow and the back press
 * both run through performBackNavigation, so the shown fragment can intercept them. Between
 * onStart and onStop a receiver listens for the token-invalid broadcast. A counter shared in the
 * companion detects when the app as a whole comes back from the background.
 */
package de.zendedex.app.base.activites

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import de.zendedex.app.android.fragments.BaseFragment
import de.zendedex.app.base.Constants
import de.zendedex.app.base.R
import de.zendedex.app.base.tools.ToastMessage

/**
 * Base of all screens: inflates the binding, hosts the fragment stack in R.id.fragment_container,
 * shows toast messages in R.id.llToastMessages and opens the login when the token became invalid.
 */
abstract class BaseActivity<B : ViewBinding>(private val bindingFactory: (LayoutInflater) -> B) : AppCompatActivity() {

    /**
     * Set once in onCreate before setup runs; because it is lateinit, reading it any earlier
     * throws.
     */
    lateinit var binding: B
        protected set

    /**
     * Null when the inflated layout has no view with the id llToastMessages.
     */
    var toastMessageLayout: ViewGroup? = null

    val toastMessages: MutableList<ToastMessage> = mutableListOf()

    /**
     * Registered only between onStart and onStop, so only started activities react, and each
     * started activity receives the broadcast on its own.
     */
    private val tokenInvalidReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The login screen ignores the broadcast, so it never starts another copy of itself on
            // top.
            if (this@BaseActivity.javaClass.name == LOGIN_ACTIVITY) return
            startActivity(
                Intent().setClassName(this@BaseActivity, LOGIN_ACTIVITY)
                    .putExtra(Constants.INTENT_EXTRA_TOKEN_INVALID, true)
            )
        }
    }

    /**
     * Returned by a BaseFragment's onBackPressedListener. performBackNavigation asks
     * interceptBackpress first and calls onBackPressed only if that returns true. The press counts
     * as handled only when both return true.
     */
    interface OnBackPressedListener {
        fun onBackPressed(): Boolean
        fun interceptBackpress(): Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory gets this activity's layoutInflater, and setContentView has to follow before
        // findViewById can see the layout.
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        toastMessageLayout = findViewById(R.id.llToastMessages)
        // Runs last, after binding and toastMessageLayout are set, so overrides can rely on both;
        // savedInstanceState is passed on unchanged.
        setup(savedInstanceState)
    }

    open fun setup(savedInstanceState: Bundle?) {
        val titleResId = getTitleResId()
        // Zero means no title resource, and the current title is left untouched.
        if (titleResId != 0) {
            setTitle(titleResId)
        }
    }

    /**
     * Zero by default; subclasses return a string resource id to set a title.
     */
    open fun getTitleResId(): Int = 0

    /**
     * Zero by default, which means onCreateOptionsMenu inflates nothing.
     */
    open fun getMenuId(): Int = 0

    /**
     * Called from onStart only when the previous onStop left no started activity outside a
     * configuration change; it does nothing by default.
     */
    open fun onResumeFromBackground() {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuId = getMenuId()
        if (menuId != 0) {
            menuInflater.inflate(menuId, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, android.R.id.home, is treated exactly like the back press.
        if (item.itemId == android.R.id.home) {
            performBackNavigation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(Constants.INTENT_EXTRA_TOKEN_INVALID)
        // API 33 added the exported flag for runtime receivers; RECEIVER_NOT_EXPORTED accepts only
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(tokenInvalidReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(tokenInvalidReceiver, filter)
        }
        // This is checked before the counter goes up. Only the first activity to start after the
        // app went to the background sees the flag, fires onResumeFromBackground once and clears
        // it.
        if (wasInBackground) {
            wasInBackground = false
            onResumeFromBackground()
        }
        // Counts started BaseActivity instances across the whole app through the companion, not
        // per screen.
        startedActivities++
    }

    override fun onStop() {
        super.onStop()
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(tokenInvalidReceiver)
        // Example: while A opens B, B's onStart raises the count from 1 to 2 and A's onStop lowers
        // it to 1, so no background is flagged. Only when the last activity stops does the count
        // reach 0, and a rotation still does not flag it.
        startedActivities--
        if (startedActivities <= 0 && !isChangingConfigurations) {
            // Clamps the count at zero, so a negative value never carries into the next onStart.
            startedActivities = 0
            wasInBackground = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        performBackNavigation()
    }

    /**
     * Lets the shown fragment's listener handle the press while it intercepts, otherwise goes back.
     */
    open fun performBackNavigation() {
        // Only a BaseFragment shown in the fragment container can intercept; any other fragment,
        // or an empty container, goes straight to goBack.
        val listener = (currentFragment() as? BaseFragment<*>)?.onBackPressedListener
        if (listener != null && listener.interceptBackpress() && listener.onBackPressed()) {
            return
        }
        goBack()
    }

    /**
     * Null while nothing has been added to R.id.fragment_container.
     */
    fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Tags are the fragment class's simple name, so two fragments of the same class share one tag.
     */
    fun getFragment(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    /**
     * Shows the fragment on top of the current one; the first fragment becomes the root.
     */
    fun goToFragment(fragment: Fragment) {
        // The first fragment is not put on the back stack, so with only that fragment shown a back
        // press finishes the activity.
        if (currentFragment() == null) {
            createAndGoToRoot(fragment)
            return
        }
        // The simple class name is used both as the fragment tag and as the back-stack entry name.
        val tag = fragment.javaClass.simpleName
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Clears the back stack and shows the fragment as the new root.
     */
    fun createAndGoToRoot(fragment: Fragment) {
        // Pops synchronously, so the stack is empty before the new root is committed; the replace
        // is not added to the back stack, so back from this root finishes the activity.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    fun goToRoot() {
        // Asynchronously pops every entry, going back to the fragment shown before the first
        // addToBackStack; unlike createAndGoToRoot, it adds no fragment.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun goBack() {
        // With entries left, the last replace is undone; with none, the activity closes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    companion object {
        private const val LOGIN_ACTIVITY = "de.zendedex.app.android.activities.LoginActivity"
        /**
         * Shared by all BaseActivity subclasses and changed only in lifecycle callbacks, which run
         * on the main thread.
         */
        private var startedActivities = 0
        /**
         * Starts false, so the very first onStart after the process begins is not treated as a
         * return from the background.
         */
        private var wasInBackground = false
    }
}

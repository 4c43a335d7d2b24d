/*
 * Hosts the app's main screen and routes incoming intents to in-app screens. onIntent checks the
 * extras, action, data and MIME type of each intent in a fixed order and opens the first matching
 * fragment. onCreate sends the launch intent through it, and onNewIntent sends later ones; when
 * the launch intent matches nothing, onCreate shows the appointment list as the root screen.
 * onCreate also refreshes push and user data and schedules a daily attachment cleanup job. onStart
 * shows dialogs for a required update, a required call-agent update and an app rating, each
 * limited to once per day.
 */
package de.zendedex.app.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import de.zendedex.app.android.R
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.databinding.ActivityMainBinding
import de.zendedex.app.android.fragments.CreateAddressFragment
import de.zendedex.app.android.fragments.MessengerFragment
import de.zendedex.app.android.fragments.addresscompletion.GatherAddressFragment
import de.zendedex.app.android.fragments.appointment.AppointmentListFragment
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.fragments.email.EmailListFragment
import de.zendedex.app.android.fragments.web.AddressWebFragment
import de.zendedex.app.android.fragments.web.EstatesWebFragment
import de.zendedex.app.android.fragments.web.HelpFragment
import de.zendedex.app.android.fragments.web.ImprintFragment
import de.zendedex.app.android.fragments.web.PrivacyPolicyFragment
import de.zendedex.app.android.fragments.web.TasksFragment
import de.zendedex.app.android.repository.GeneralRepository
import de.zendedex.app.android.services.email.CleanupEmailAttachmentWorker
import de.zendedex.app.android.tools.DeepLinkHandler
import de.zendedex.app.android.tools.openWebsite
import de.zendedex.app.base.tools.MIME_TYPE_VCARD
import de.zendedex.app.base.tools.MIME_TYPE_X_VCARD
import de.zendedex.app.base.tools.PushManager
import de.zendedex.app.base.tools.SharedPref
import de.zendedex.app.base.tools.TokenManager
import de.zendedex.app.base.tools.getInt
import de.zendedex.app.base.tools.showSuccessToastMessage
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

open class MainActivity : DrawerActivity() {

    /**
     * Returns true when a screen was opened. After handling, each branch removes the extras, data
     * or action it matched, so a later pass over the same Intent object does not open that screen
     * again. The order of the checks decides which screen wins when an intent matches more than
     * one.
     */
    private fun onIntent(intent: Intent): Boolean {
        if (intent.getStringExtra("type") == "messenger") {
            val messageId = intent.getStringExtra("messageId")
            val senderUId = intent.getStringExtra("senderUId")
            goToFragment(MessengerFragment.newInstance(messageId, senderUId))
            intent.removeExtra("type")
            return true
        }

        // Both keys must be present; a missing message id becomes an empty string through orEmpty.
        if (intent.hasExtra("emailidentity") && intent.hasExtra("folderid")) {
            val identity: String = intent.getStringExtra("emailidentity").orEmpty()
            val folderid: String = intent.getStringExtra("folderid").orEmpty()
            val messageid: String = intent.getStringExtra("messageid").orEmpty()

            goToFragment(EmailListFragment.newInstance(identity, folderid, messageid))
            intent.removeExtra("emailidentity")
            intent.removeExtra("folderid")
            intent.removeExtra("messageid")
            return true
        }

        // The type and data checks here guarantee that the non-null assertions on the next line
        // hold.
        if (intent.action == Intent.ACTION_VIEW && intent.data != null && intent.type in listOf(MIME_TYPE_VCARD, MIME_TYPE_X_VCARD)) {
            goToFragment(CreateAddressFragment.newInstance(intent.type!!, intent.data!!))
            intent.data = null
            return true
        }

        if (intent.action == Intent.ACTION_VIEW && intent.data?.scheme == "mailto") {
            // The schemeSpecificPart drops the scheme, so "mailto:x" yields "x". If the part is
            // null, the branch still clears the data and reports the intent as handled.
            intent.data?.schemeSpecificPart?.let {
                goToFragment(EmailCreateFragment.newInstanceMail(it))
            }
            intent.data = null
            return true
        }
        // This opens a chain of else-if branches. When getInt finds no id, the let block is
        // skipped and control reaches the final return false, just as the address and estate
        // branches return false themselves.
        if (intent.getStringExtra("extra.go.to") == "task") {
            intent.getInt("extra.id")?.let { id ->
                goToFragment(TasksFragment.newInstance(id))
                intent.removeExtra("extra.go.to")
                intent.removeExtra("extra.id")
                return true
            }
        } else if (intent.action == "de.zendedex.app.android.CREATE_ADDRESS") {
            goToFragment(
                CreateAddressFragment.newInstance(
                    phone = intent.getStringExtra("phone")
                )
            )
            intent.action = null
            return true
        } else if (intent.getStringExtra("extra.go.to") == "address") {
            intent.getInt("extra.id")?.let { id ->
                goToFragment(AddressWebFragment.newInstance(id))
                intent.removeExtra("extra.go.to")
                intent.removeExtra("extra.id")
                return true
            }
            return false
        } else if (intent.getStringExtra("extra.go.to") == "estate") {
            intent.getInt("extra.id")?.let { id ->
                goToFragment(EstatesWebFragment.newInstance(id))
                intent.removeExtra("extra.go.to")
                intent.removeExtra("extra.id")
                return true
            }
            return false
        } else if (intent.getStringExtra("extra.go.to") == "help") {
            // Both this branch and the next two remove "extra.url", but none of them reads it.
            goToFragment(HelpFragment.newInstance("https://help.example/hilfe/ios"))
            intent.removeExtra("extra.go.to")
            intent.removeExtra("extra.url")
            return true
        } else if (intent.getStringExtra("extra.go.to") == "impress") {
            goToFragment(ImprintFragment.newInstance())
            intent.removeExtra("extra.go.to")
            intent.removeExtra("extra.url")
            return true
        } else if (intent.getStringExtra("extra.go.to") == "privacy.policy") {
            goToFragment(PrivacyPolicyFragment.newInstance())
            intent.removeExtra("extra.go.to")
            intent.removeExtra("extra.url")
            return true
        } else if (intent.action == Intent.ACTION_SENDTO && intent.data?.scheme == "mailto") {
            goToFragment(
                EmailCreateFragment.newInstanceMail(
                    intent.data.toString().replace("mailto:", "")
                )
            )
            intent.data = null
            return true
        } else if (intent.getStringExtra("extra.go.to") == "gather.address") {
            goToFragment(GatherAddressFragment.newInstance())
            intent.removeExtra("extra.go.to")
            return true
        } else if (DeepLinkHandler.handleDeepLink(this, intent)) {
            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Open the login screen when no access token is stored
        if (TokenManager.getAccessToken(this)?.accesstoken.isNullOrEmpty()) {
            startActivity(Intent(this@MainActivity, LoginActivity::class.java))
        }
        PushManager.refreshToken(true)
        getOnOfficeApplication().generalRepository.refreshUserList()

        val intent: Intent = intent
        // A matched intent replaces the default root. The root is also skipped when state is being
        // restored, because the fragments come back on their own, and when a subclass overrides
        // skipRoot.
        if (!this.onIntent(intent)) {
            if (savedInstanceState == null && !skipRoot()) {
                createAndGoToRoot(AppointmentListFragment.newInstance())
            }
        }

        (binding as ActivityMainBinding).activityRoot.post {
            applicationContext.getOnOfficeApplication().emailRepository.updateUnreadEmailCount()
        }

        // The job runs every 24 hours, with the first run 30 seconds after it is enqueued.
        val cleanupWorkRequest = PeriodicWorkRequestBuilder<CleanupEmailAttachmentWorker>(
            24, TimeUnit.HOURS
        )
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()

        // With the REPLACE policy, each onCreate replaces the work queued under this unique name,
        // so its timing restarts from the latest creation.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "CleanupAttachmentWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                cleanupWorkRequest
            )
    }

    /**
     * The result of onIntent is ignored here, so an unmatched new intent leaves the current screen
     * in place.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            onIntent(intent)
        }
    }

    override fun onResumeFromBackground() {
        // Nothing to do on resume from background.
    }

    override fun onStart() {
        super.onStart()

        // Returning early while the last showing is less than a day old keeps the dialog to one
        // showing per 24 hours. For example, if it was shown at 10:00, it can show again from
        // 10:00 the next day. The time is stored only when an update is actually required.
        getOnOfficeApplication().updateRequired().observe(this) {
            val shownDate = isUpdateShown
            if (shownDate != null && shownDate.plusDays(1) >= DateTime.now()) {
                return@observe
            }
            if (it.required) {
                isUpdateShown = DateTime.now()

                AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogAlert))
                    .setTitle(getString(R.string.update_title))
                    .setMessage(
                        String.format(
                            getString(R.string.update_message_info)
                        )
                    )
                    .setPositiveButton(getString(R.string.update)) { _, _ ->
                        openWebsite(
                            this,
                            "https://play.google.com/store/apps/details?id=com.example.app"
                        )
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
        }
        // This uses the same 24-hour throttle as the update dialog above, but with its own
        // timestamp.
        getOnOfficeApplication().callAgentUpdateRequired().observe(this) {
            val shownDate = isCallAgentUpdateShown
            if (shownDate != null && shownDate.plusDays(1) >= DateTime.now()) {
                return@observe
            }

            if (it.required) {
                isCallAgentUpdateShown = DateTime.now()

                AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogAlert))
                    .setTitle(getString(R.string.update_agent_title))
                    .setMessage(getString(R.string.update_agent_message_info))
                    .setPositiveButton(getString(R.string.update)) { _, _ ->
                        openWebsite(
                            this,
                            GeneralRepository.callAgentURL
                        )
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
        }
        // The rating check reads the start count before increaseStartCount below, so it sees the
        // number of earlier starts.
        val sharedPref = SharedPref
        val startCount = sharedPref.getStartCount(this)
        val dateShown = isRatingShown
        // The rating prompt is also limited to once per 24 hours.
        if (dateShown == null || dateShown.plusDays(1) < DateTime.now()) {
            val currentDate = System.currentTimeMillis()
            // All four conditions must hold. The user has not rated yet. The start count is a
            // positive multiple of 10, so 10 or 20 pass while 0 or 25 fail. The first recorded
            // start lies more than three days back.
            if (!sharedPref.hasUserRated(this) && startCount > 0 && startCount % 10 == 0 && DateTime(
                    currentDate
                ).minusDays(3).isAfter(sharedPref.getStartTime(this))
            ) {
                isRatingShown = DateTime.now()

                AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogAlert))
                    .setTitle(getString(R.string.rateApp))
                    .setMessage(getString(R.string.rateStory))
                    .setPositiveButton(getString(R.string.rateNow)) { _, _ ->
                        isRating = true
                        // The flag is set before the store page opens. On the next onStart, the
                        // isRating check below shows a thank-you toast.
                        SharedPref.setUserRated(this, true)
                        openWebsite(
                            this,
                            "https://play.google.com/store/apps/details?id=com.example.app"
                        )
                    }
                    .setNegativeButton(getString(R.string.rateAlways)) { _, _ ->
                        SharedPref.setUserRated(this, true)
                    }
                    .setNeutralButton(getString(R.string.rateNever), null)
                    .show()
            }
        }
        sharedPref.increaseStartCount(this)
        // The flag is reset before the toast is shown, so the thank-you appears only once.
        if (isRating) {
            isRating = false
            showSuccessToastMessage(
                applicationContext,
                R.string.rateYouForYourFeedback
            )
        }
    }

    /**
     * Subclasses can override this to stop onCreate from installing the appointment list as the
     * root screen.
     */
    open fun skipRoot(): Boolean {
        return false
    }

    override fun getTitleResId(): Int {
        return 0
    }

    override fun getMenuId(): Int {
        return 0
    }

    companion object {
        /**
         * CLEAR_TOP combined with SINGLE_TOP brings an existing instance to the top and passes
         * this intent through onNewIntent instead of creating a new instance. NEW_TASK allows
         * callers outside an activity to start it.
         */
        fun goToMessenger(context: Context, senderUId: String, messageId: String): Intent {
            return Intent(context, MainActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("type", "messenger")
                putExtra("senderUId", senderUId)
                putExtra("messageId", messageId)
            }
        }

        /**
         * No flags are set, so the caller's launch settings decide whether an existing instance is
         * reused.
         */
        fun goToGatherAddress(context: Context): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra("extra.go.to", "gather.address")
            }
        }
    }
}

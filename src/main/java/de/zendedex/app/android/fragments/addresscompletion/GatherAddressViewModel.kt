package de.zendedex.app.android.fragments.addresscompletion

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.R
import de.zendedex.app.android.fragments.email.EmailCreateFragment
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.android.repository.GeneralRepository
import de.zendedex.app.base.activites.BaseActivity
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetMacroResolve
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.ResolvedTextResponse
import de.zendedex.app.base.backend.models.parameters.CreateAddressParameter
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.DefaultSharedPref
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.observeOnce

/**
 * Holds a contact's name, surname, e-mail and mobile. It publishes in state whether an e-mail or
 * an SMS can be sent, saves the contact through the repository, and then resolves backend macros
 * with the saved address id to build the message.
 */
class GatherAddressViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Gate for notifyChange. It is true after init, and clear sets it to false only while it
     * resets the fields, so that the four setters post nothing until the forced call at the end.
     */
    private var notify = false
    val state = MutableLiveData<Pair<Boolean, Boolean>>()

    private val repository: GeneralRepository =
        application.applicationContext.getOnOfficeApplication().generalRepository

    init {
        notify = true
        notifyChange()
    }

    /**
     * Posts a fresh Pair on every allowed call, even if it equals the last one. When force is true
     * it runs even while notify is false, and it then sets notify back to true for the setters
     * that follow.
     */
    private fun notifyChange(force: Boolean = false) {
        if (!(notify || force)) {
            return
        }
        notify = true
        // first: e-mail can be sent, second: SMS can be sent
        val nameAvailable = !name.isNullOrBlank() && !surname.isNullOrBlank()
        // postValue delivers on the main thread later, so observers see only the latest pending
        // pair.
        state.postValue(
            Pair(
                nameAvailable && !email.isNullOrBlank() && isEmailValid(),
                nameAvailable && !mobile.isNullOrBlank() && isMobileValid()
            )
        )
    }


    var name: String? = null
        set(value) {
            // Blank input is stored as null, so "   " and null count as the same value and do not
            // trigger a change.
            val newValue = value.takeUnless { it.isNullOrBlank() }

            if (field != newValue) {
                field = newValue
                // Any edit drops the saved address id, so sendEmail and sendSMS refuse to run
                // until addContact saves the edited contact again.
                addressId = null
                notifyChange()
            }
        }
    var surname: String? = null
        set(value) {
            val newValue = value.takeUnless { it.isNullOrBlank() }

            if (field != newValue) {
                field = newValue
                addressId = null
                notifyChange()
            }
        }
    var email: String? = null
        set(value) {
            val newValue = value.takeUnless { it.isNullOrBlank() }

            if (field != newValue) {
                field = newValue
                addressId = null
                notifyChange()
            }
        }

    var mobile: String? = null
        set(value) {
            val newValue = value.takeUnless { it.isNullOrBlank() }

            if (field != newValue) {
                field = newValue
                addressId = null
                notifyChange()
            }
        }

    /**
     * Does not affect either flag in state. A change still clears addressId, because the id is
     * tied to the contact that was saved.
     */
    var searchProfile: Boolean = false
        set(value) {
            if (field != value) {
                field = value

                addressId = null
                notifyChange()
            }
        }
    /**
     * Set only from the addContact result or cleared by the setters. When it is null, sendEmail
     * and sendSMS stop with a "no address" error.
     */
    var addressId: Int? = null

    private fun isEmailValid(): Boolean = true

    private fun isMobileValid(): Boolean = true

    /**
     * Returns a LiveData right away and fills it once the repository answers. The Boolean is true
     * only when the answer carries a new address id.
     */
    fun addContact(): LiveData<Repository.Result<Boolean>> {
        val data = MutableLiveData<Repository.Result<Boolean>>()

        repository.addContact(
            CreateAddressParameter(
                firstname = name.orEmpty(),
                lastname = surname.orEmpty(),
                email = email,
                mobile = mobile,
            )
        )
            .observeOnce {
                // A null emission is ignored, so the returned LiveData then never receives a
                // value.
                it?.let {
                    // May set addressId to null when the save fails, which blocks sending.
                    addressId = it.data
                    data.postValue(Repository.Result(it.status, it.data != null))
                }
            }

        return data
    }

    /**
     * searchProfile is not reset here. addressId is cleared only if at least one of the four
     * fields held a value, because the setters skip unchanged values.
     */
    fun clear() {
        notify = false
        name = null
        surname = null
        email = null
        mobile = null
        notifyChange(true)
    }

    fun sendEmail(context: Context, activity: BaseActivity<*>): LiveData<Repository.Result<Boolean>> {
        val data = MutableLiveData<Repository.Result<Boolean>>()

        // The local copy fixes the id that both chained backend calls use, even if the property
        // changes while they are running.
        val addressId = addressId
        if (addressId == null) {
            data.postValue(Repository.Result(Repository.Status.createError("no address", "no address found"), false))
            return data
        }

        // The first resolve, using the macro chosen by searchProfile, yields the link that is
        // later placed in the mail.
        val macro = when (searchProfile) {
            true -> "_Adr_Vervollstaendigung(Adresse/Suchkriterien,neu,txt,bemerkung,URL)"
            false -> "_Adr_Vervollstaendigung(Adresse,neu,txt,bemerkung,URL)"
        }
        GetMacroResolve((context))
            .add(macro, recordIds = listOf(addressId))
            .execute(object : BackendCallback<Int, ResolvedTextResponse> {
                override fun onFailure(error: OnOfficeError) {
                    data.postValue( Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                }

                override fun onResponse(records: List<Record<Int, ResolvedTextResponse>>?) {
                    val link = records?.firstOrNull()?.elements?.resolvedtext
                    // Without a link the flow ends after posting this error.
                    if (link == null) {
                        data.postValue(Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                        return
                    }

                    DefaultSharedPref.apply {
                        val subject = getGatherContactEmailSubject(context)
                        val text = getGatherContactEmailText(context)
                        // A stored template id of 0 means no template, and only then is the link
                        // appended to the mail text. Any other id leaves the link out.
                        val useTemplate = getGatherAddressEmailTemplate(context) != 0L

                        continueWithMail(context, activity, addressId, subject, text, link, data, !useTemplate)
                    }
                }
            })

        return data
    }

    /**
     * The second step of the e-mail flow. It resolves the mail text for the address and opens
     * EmailCreateFragment with the result. Every outcome is posted to data, the LiveData that
     * sendEmail returned.
     */
    fun continueWithMail(
        context: Context,
        activity: BaseActivity<*>,
        addressId: Int,
        subject: String,
        text: String,
        link: String?,
        data: MutableLiveData<Repository.Result<Boolean>>,
        addLink: Boolean
    ) {
        // The "_Signatur" placeholder is removed from both versions of the text before it is
        // resolved.
        val templateText = text.replace("_Signatur", "")
        GetMacroResolve(context)
            .add(
                text = if (text == context.getString(R.string.gather_contact_email_text)) templateText.replace("\n","<br/>") else templateText,
                recordIds = listOf(addressId)
            ).execute(object : BackendCallback<Int, ResolvedTextResponse> {
                override fun onResponse(records: List<Record<Int, ResolvedTextResponse>>?) {
                    var resolvedText = records?.firstOrNull()?.elements?.resolvedtext
                    if (resolvedText == null) {
                        data.postValue(Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                        return
                    }
                    if (addLink) {
                        // The resolved text is followed by the link.
                        resolvedText = "$resolvedText\n\n<a href='$link'>$link</a>"
                    }

                    try {
                        // Success is posted before navigating. If goToFragment throws, an error is
                        // posted after it, so an observer may see success followed by an error.
                        data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
                        activity.goToFragment(
                            EmailCreateFragment.newInstance(
                                link = addressId,
                                text = resolvedText,
                                subject = subject
                            )
                        )
                    } catch (e: Exception) {
                        Logger.e("GatherAddressFragment", "Email sending failed: ${e.message}")
                        data.postValue( Repository.Result(Repository.Status.createError("error", "unexpected error" ), false))
                    }
                }

                override fun onFailure(error: OnOfficeError) {
                    data.postValue( Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                }
            })
    }

    /**
     * Chains two resolves: first the link macro, then the SMS text from preferences. Only after
     * both succeed does it open an SMS chooser.
     */
    fun sendSMS(context: Context): LiveData<Repository.Result<Boolean>> {
        val data = MutableLiveData<Repository.Result<Boolean>>()

        val addressId = addressId
        if (addressId == null) {
            data.postValue(Repository.Result(Repository.Status.createError("no address", "no address found"), false))
            return data
        }

        val macro = when (searchProfile) {
            true -> "_Adr_Vervollstaendigung(Adresse/Suchkriterien,neu,txt,bemerkung,URL)"
            false -> "_Adr_Vervollstaendigung(Adresse,neu,txt,bemerkung,URL)"
        }

        // The second argument, false, is passed the same way to both resolves in this flow.
        GetMacroResolve((context))
            .add(macro, false, recordIds = listOf(addressId))
            .execute(object : BackendCallback<Int, ResolvedTextResponse> {
                override fun onFailure(error: OnOfficeError) {
                    data.postValue(Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                }

                override fun onResponse(records: List<Record<Int, ResolvedTextResponse>>?) {
                    val link = records?.firstOrNull()?.elements?.resolvedtext
                    if (link == null) {
                        data.postValue(Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                        return
                    }

                    GetMacroResolve((context))
                        .add(DefaultSharedPref.getGatherContactSMSText(context), false, recordIds = listOf(addressId))
                        .execute(object : BackendCallback<Int, ResolvedTextResponse> {
                            override fun onFailure(error: OnOfficeError) {
                                data.postValue(Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                            }

                            override fun onResponse(records: List<Record<Int, ResolvedTextResponse>>?) {
                                val resolvedText = records?.firstOrNull()?.elements?.resolvedtext
                                if (resolvedText == null) {
                                    data.postValue(Repository.Result(Repository.Status.createError("resolve", "unable to resolve macro"), false))
                                    return
                                }

                                try {
                                    // Reads the mobile property when the second response arrives,
                                    // not when sendSMS was called.
                                    val smsUri = Uri.parse("smsto:$mobile")
                                    val sendIntent = Intent(Intent.ACTION_SENDTO, smsUri).apply {
                                        // The SMS body is the resolved text, a line break, then
                                        // the link.
                                        putExtra("sms_body", "$resolvedText\n$link")
                                    }

                                    // The chooser lets the user pick the app that sends the SMS. A
                                    // launch failure is caught below and reported as "no activity
                                    // found".
                                    context.startActivity(Intent.createChooser(sendIntent, "SMS"))

                                    // Success here means the chooser was opened, not that the SMS
                                    // was sent.
                                    data.postValue(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
                                } catch (e: Exception) {
                                    Logger.e("GatherAddressFragment", "SMS sending failed: ${e.message}")
                                    data.postValue( Repository.Result(Repository.Status.createError("no activity found", "no activity found" ), false))
                                }
                            }
                        })
                }
            })

        return data
    }

}

/*
 * Shows the signed-in user from the general repository and loads that user's details with a read
 * request on the user resource. logout runs as a chain: push unregistration, then a deauthenticate
 * action that carries the refresh token, then local cleanup in finish. finish runs whether the
 * backend call succeeds or fails. The returned LiveData receives true or an error result, but the
 * local session is cleared in both cases.
 */
package de.zendedex.app.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.base.backend.ACTION_DO
import de.zendedex.app.base.backend.ACTION_READ
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GenericBackendRequest
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_DEAUTHENTICATE
import de.zendedex.app.base.backend.RESOURCE_TYPE_USER
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.UserDetail
import de.zendedex.app.base.backend.models.parameters.GetUserParameter
import de.zendedex.app.base.backend.models.parameters.LogoutParameter
import de.zendedex.app.base.backend.models.parameters.Parameter
import de.zendedex.app.base.model.User
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.tools.PushManager
import de.zendedex.app.base.tools.TokenManager

/**
 * The signed-in user with contact details, and signing out.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val app = application.getOnOfficeApplication()

    val currentUser: LiveData<User?> = app.generalRepository.currentUser

    private val details = MutableLiveData<UserDetail?>()
    val currentUserDetails: LiveData<UserDetail?> = details

    /**
     * Sends exactly one action: the action id, resource type and parameter form a single
     * MultiAction, and records are read with Int ids and elements of the given class.
     */
    private class Request<T : Any>(
        application: Application,
        elementsType: Class<T>,
        private val actionId: String,
        private val resourceType: String,
        private val parameter: Parameter
    ) : GenericBackendRequest<Int, T>(Int::class.javaObjectType, elementsType, application) {
        override fun getAction(): List<MultiAction> = listOf(MultiAction(actionId, "", resourceType, null, 0, parameter))
    }

    fun init() {
        // Refreshes the user list only when no current user is known; the details request runs
        // either way.
        if (currentUser.value == null) app.generalRepository.refreshUserList()
        Request(getApplication(), UserDetail::class.java, ACTION_READ, RESOURCE_TYPE_USER, GetUserParameter())
            .execute(object : BackendCallback<Int, UserDetail> {
                override fun onResponse(records: List<Record<Int, UserDetail>>?) {
                    // Only the first record's elements are used; when there are no records, null
                    // is posted, just as on failure.
                    details.postValue(records?.firstOrNull()?.elements)
                }

                override fun onFailure(error: OnOfficeError) {
                    details.postValue(null)
                }
            })
    }

    /**
     * Unregisters the device from push, ends the session at the backend and forgets it here,
     * whatever the backend answers.
     */
    fun logout(): LiveData<Repository.Result<Boolean>> {
        val data = MutableLiveData<Repository.Result<Boolean>>()
        val context = getApplication<Application>()
        // Read before anything is cleared, because finish removes the stored token.
        val refreshToken = TokenManager.getAccessToken(context)?.refreshtoken
        // The device leaves push first, while the session's token still signs the call.
        PushManager.unregister(context) {
            // Runs in the unregister callback, so the backend session ends only after push
            // unregistration has reported back.
            Request(context, StringResponse::class.java, ACTION_DO, RESOURCE_TYPE_DEAUTHENTICATE, LogoutParameter(refreshToken))
                .execute(object : BackendCallback<Int, StringResponse> {
                    override fun onResponse(records: List<Record<Int, StringResponse>>?) {
                        finish(Repository.Result(Repository.Status.createSuccess(Repository.Source.REMOTE), true))
                    }

                    override fun onFailure(error: OnOfficeError) {
                        // A null message becomes an empty string, and the result is false, but the
                        // local session is still dropped.
                        finish(Repository.Result(Repository.Status.createError("logout", error.message ?: ""), false))
                    }

                    private fun finish(result: Repository.Result<Boolean>) {
                        // The token is cleared first, then the user is set to null and the
                        // repositories are invalidated. Only after that does the caller get the
                        // result, so observers of data see a fully signed-out state.
                        TokenManager.clearAccessToken(context, true)
                        // Posting null also reaches DashboardViewModel's observer, which marks the
                        // signed-in user as dropped so the next sign-in replaces it.
                        app.generalRepository.currentUser.postValue(null)
                        app.dashboardRepository.invalidate()
                        app.configurationRepository.invalidate()
                        app.taskRepository.invalidate()
                        data.postValue(result)
                    }
                })
        }
        // Returned at once; the value arrives after unregistration and the backend call have both
        // finished.
        return data
    }
}

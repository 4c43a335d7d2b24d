/*
 * Turns the backend reply to an error-log upload into a Result<Boolean> on the LiveData. The
 * Boolean is true only when the server confirms success.
 */
package de.zendedex.app.android.repository

import androidx.lifecycle.MutableLiveData
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.SendErrorLogResponse
import de.zendedex.app.base.repository.Repository
import de.zendedex.app.base.repository.Repository.Result
import de.zendedex.app.base.repository.Repository.Status

class SendEmailLogCallback(
    private val data: MutableLiveData<Result<Boolean>>
) : BackendCallback<Int, SendErrorLogResponse> {
    override fun onFailure(error: OnOfficeError) {
        // Transport failures carry the backend error message under the "log-send-error" code.
        data.postValue(
            Result(
                Status.createError(Repository.GenericError("log-send-error", error.message)),
                false
            )
        )
    }

    override fun onResponse(list: List<Record<Int, SendErrorLogResponse>>?) {
        // The first record's success field must be exactly "success". A null list, an empty list,
        // missing elements or any other value all take the error branch, which uses a fixed
        // message.
        if (list?.firstOrNull()?.elements?.success == "success") {
            data.postValue(Result(Status.createSuccess(Repository.Source.REMOTE), true))
        } else {
            data.postValue(
                Result(
                    Status.createError(
                        Repository.GenericError(
                            "log-send-error",
                            "unable to send error log"
                        )
                    ), false
                )
            )
        }
    }
}

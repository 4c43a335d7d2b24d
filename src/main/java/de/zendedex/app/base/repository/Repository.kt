package de.zendedex.app.base.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Base of the repositories: results carry a [Status] telling success, loading or the error.
 */
abstract class Repository {

    class Result<T>(val status: Status, val data: T?)

    enum class Source { REMOTE, DB }

    interface Error {
        val code: String
        val message: String
    }

    class GenericError(override val code: String, message: String?) : Error {
        override val message: String = message ?: ""
    }

    class EmptyResponseError : Error {
        override val code: String
            get() = "empty-response"
        override val message: String
            get() = "Response empty"
    }

    class Status(
        success: Boolean,
        val isOngoing: Boolean = false,
        val error: Error? = null,
        val source: Source? = null
    ) {
        @get:JvmName("getIsSuccess")
        val isSuccess: Boolean = success

        fun isSuccess(): Boolean = isSuccess

        val message: String?
            get() = error?.message

        companion object {
            fun createSuccess(source: Source): Status = Status(true, source = source)

            fun createError(error: Error): Status = Status(false, error = error)

            fun createError(code: String, message: String): Status = createError(GenericError(code, message))
        }
    }

    /**
     * Drops cached data so the next request loads it again.
     */
    open fun invalidate() {}

    /**
     * The LiveData stored for id, created when missing; a non-null value is posted to it.
     */
    @JvmName("putOrCreateLiveData")
    fun <T, U> HashMap<U, MutableLiveData<T>>.putOrCreate(id: U, value: T? = null): LiveData<T> =
        (this[id] ?: MutableLiveData<T>().also { this[id] = it }).also { livedata ->
            if (value != null && livedata.value != value) livedata.postValue(value)
        }
}

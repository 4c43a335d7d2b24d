/*
 * Delivers one LiveData value and then stops observing. observeOnce forwards to the
 * lifecycle-bound extension, and observeForeverOnce to the lifecycle-free one.
 */
package de.zendedex.app.base.tools

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> observeOnce(liveData: LiveData<T>, owner: LifecycleOwner, onObserve: (T) -> Unit) =
    liveData.observeOnce(owner, onObserve)

/**
 * Delivers the first value to the observer, then stops observing; no lifecycle is involved.
 */
fun <T> LiveData<T>.observeForeverOnce(observer: Observer<T>) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before forwarding, so a value set from inside the callback
            // is not delivered again.
            removeObserver(this)
            observer.onChanged(value)
        }
    })
}

fun <T> observeForeverOnce(liveData: LiveData<T>, onObserve: (T) -> Unit) =
    liveData.observeForeverOnce(Observer { onObserve(it) })

/*
 * Extension helpers for LiveData, lists, intents, strings and pixel sizes. Most LiveData helpers
 * register an observer that removes itself after the first value passing a filter (non-null,
 * non-empty or freshly timestamped). The owner variants use observe(owner, ...), the others
 * observeForever, which stays registered until such a value arrives. Timeout variants post a
 * runnable on a main-looper Handler that reports null, and whichever of value or timeout comes
 * first cancels the other. The MutableLiveData helpers rebuild or change the held collection, then
 * post or set it so observers run.
 */
package de.zendedex.app.base.tools

import android.content.Intent
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.math.roundToInt

/**
 * Compares sets after a size check, so duplicate counts are ignored: [a,a,b] and [a,b,b] both have
 * size 3 and set {a,b}, giving true.
 */
fun <T> List<T>.equalsIgnoreOrder(other: List<T>): Boolean = size == other.size && toSet() == other.toSet()

/**
 * Scales by the system display density and rounds to nearest, e.g. 10 at density 2.625 gives
 * 26.25, which becomes 26.
 */
fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()


/**
 * If the LiveData already holds a value it is delivered right away on registration; otherwise the
 * observer stays registered until one is set.
 */
fun <T> LiveData<T>.observeOnce(onObserve: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(t: T) {
            onObserve(t)
            removeObserver(this)
        }
    })
}

fun <T> LiveData<T>.observeOnceNonNull(onObserve: (T) -> Unit) {
    observeForever(object : Observer<T?> {
        override fun onChanged(t: T?) {
            if (t != null) {
                onObserve(t)
                removeObserver(this)
            }
        }
    })
}

fun <T> LiveData<List<T>>.observeOnceNonEmpty(onObserve: (List<T>) -> Unit) {
    observeForever(object : Observer<List<T>?> {
        override fun onChanged(t: List<T>?) {
            if (t != null && t.isNotEmpty()) {
                onObserve(t)
                removeObserver(this)
            }
        }
    })
}

/**
 * The Long is compared with the wall-clock millis at registration, so a value stored earlier is
 * skipped: start 1500 ignores 1000 but accepts a later 1600.
 */
fun LiveData<Long>.observeOnceRefreshed(onObserve: (Long) -> Unit) {
    val observeStarted = System.currentTimeMillis()

    observeForever(object : Observer<Long?> {
        override fun onChanged(t: Long?) {
            if (t != null && observeStarted <= t) { // only values set after observing started
                onObserve(t)
                removeObserver(this)
            }
        }
    })
}



fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onObserve: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(t: T) {
            onObserve(t)
            removeObserver(this)
        }
    })
}

fun <T> LiveData<T>.observeOnceNonNull(owner: LifecycleOwner, onObserve: (T) -> Unit) {
    observe(owner, object : Observer<T?> {
        override fun onChanged(t: T?) {
            if (t != null) {
                onObserve(t)
                removeObserver(this)
            }
        }
    })
}

/**
 * With a null timeout no runnable is posted and the observer waits for as long as the owner
 * allows.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, timeout: Long? = null, onObserve: (T?) -> Unit) {
    Handler(Looper.getMainLooper()).let { handler ->
        val observer = object : Observer<T?> {
            override fun onChanged(t: T?) {
                // The handler is created per call, so clearing all its messages only cancels this
                // call's timeout.
                handler.removeCallbacksAndMessages(null)
                onObserve(t)
                removeObserver(this)
            }
        }

        // on timeout, report null and stop observing
        object : Runnable {
            override fun run() {
                // Clears this runnable from the queue; when a value arrives first the observer
                // cancels the runnable before it fires.
                handler.removeCallbacks(this)
                // A timeout and a real null value both reach onObserve as null.
                onObserve(null)
                removeObserver(observer)
            }
        }.apply {
            if (timeout != null) handler.postDelayed(this, timeout)
        }

        observe(owner, observer)
    }

}

fun <T> LiveData<T>.observeOnce(timeout: Long? = null, onObserve: (T?) -> Unit) {
    Handler(Looper.getMainLooper()).let { handler ->
        val observer = object : Observer<T?> {
            override fun onChanged(t: T?) {
                handler.removeCallbacksAndMessages(null)
                onObserve(t)
                removeObserver(this)
            }
        }

        // on timeout, report null and stop observing
        object : Runnable {
            override fun run() {
                handler.removeCallbacks(this)
                onObserve(null)
                removeObserver(observer)
            }
        }.apply {
            if (timeout != null) handler.postDelayed(this, timeout)
        }

        observeForever(observer)
    }

}


/**
 * Yields null when the extra is absent, rather than getIntExtra's fallback 0.
 */
fun Intent.getInt(string: String) = if (hasExtra(string)) getIntExtra(string, 0) else null

/**
 * Items are merged by key; a new item with an existing key replaces the old one and keeps the old
 * one's position in the insertion-ordered map.
 */
fun <T> MutableLiveData<List<T>>.postWithAppend(data: List<T>?, key: (T) -> String) {
    val map = mutableMapOf<String, T>()
    value?.forEach { map[key(it)] = it }
    data?.forEach { map[key(it)] = it }
    postValue((map.values.toList()))
}
fun <T> MutableLiveData<List<T>>.postWithClear() {
    postValue(listOf())
}

fun <T> MutableLiveData<List<T>>.repost() {
    postValue(value)
}

/**
 * Changes the held map in place and reassigns it so observers fire; setting value must happen on
 * the main thread.
 */
operator fun <K, V> MutableLiveData<MutableMap<K,V>>.plusAssign(item: Pair<K,V>)
{
    var listForAdd = this.value?:mutableMapOf()
    listForAdd.set(item.first,item.second)
    this.value = listForAdd
}

operator fun <K, V> MutableLiveData<MutableMap<K,V>>.minusAssign(items: Map<K,V>?)
{
    val listForRemove = this.value?:mutableMapOf()
    // Removes keys from the held map itself; when value is null nothing is removed and an empty
    // map is set.
    items?.run { this@minusAssign.value?.keys?.removeAll(this.keys) }
    this.value = listForRemove
}

operator fun <K, V> MutableLiveData<MutableMap<K,V>>.plusAssign(items: Map<K,V>?)
{
    var listForAdd = this.value?:mutableMapOf()
    items?.run { listForAdd.putAll(items) }
    this.value = listForAdd
}

/**
 * The suffix is appended after cutting, so the result can exceed length: "abcdef" with length 3
 * gives "abc...". A null suffix appends nothing.
 */
fun String.withMaxLength(length: Int, ellepsize: String? = "..."): String
{
    if (this.length <= length) return this
    else {
        return buildString { append(substring(0, length)).append(ellepsize ?: "") }
    }
}

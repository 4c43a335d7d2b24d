/*
 * Hands the current value of a shared boolean ref to an optional callback. The value is read when
 * deliver runs, not when the notifier is built.
 */
package de.zendedex.app.android.task

import kotlin.jvm.internal.Ref

internal class SuccessNotifier(
    private val callback: ((Boolean) -> Unit)?,
    private val success: Ref.BooleanRef
) {
    fun deliver() {
        callback?.invoke(success.element)
    }
}

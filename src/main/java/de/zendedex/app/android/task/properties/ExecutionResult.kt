package de.zendedex.app.android.task.properties

/**
 * Outcome of one background upload run: whether it succeeded and, if not, whether it may run again.
 */
data class ExecutionResult(val success: Boolean, val retry: Boolean)

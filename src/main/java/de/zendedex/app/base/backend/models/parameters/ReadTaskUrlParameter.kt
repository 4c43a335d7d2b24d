/*
 * Always sends addMobileUrl true, plus a filter that matches a single task. That filter is an
 * exact match on Id, for example {"Id":[{"op":"=","val":"12"}]}.
 */
package de.zendedex.app.base.backend.models.parameters

import com.google.gson.annotations.SerializedName

class ReadTaskUrlParameter(
    taskId: String
) : Parameter() {

    init {
        addNonNull("addMobileUrl", true)
        // Filter is a plain class rather than a Parameter, so Gson serializes its annotated fields
        // reflectively.
        put("filter", Filter(taskId))
    }

    /**
     * Serialized as {"op": "=", "val": taskId}, one equality condition.
     */
    class TaskFilter(
        taskId: String,
        @SerializedName("op") val op: String = "=",
        @SerializedName("val") val id: String = taskId
    )

    /**
     * Builds {"Id": [{"op": "=", "val": id}]}, an exact match on the task id.
     */
    class Filter(
        taskId: String,
        @SerializedName("Id") val filters: Array<TaskFilter> = arrayOf(TaskFilter(taskId))
    )
}

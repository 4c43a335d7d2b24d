/*
 * Always sends description, assignDateType, responsibleIsGroup and isPrivate. The nullable fields
 * appear only when they are given. CreateTaskParameter nests this object under "data".
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Field values of a new task: subject (description), text (note), editor (signatureWorker),
 * responsible user or group (signatureCreator), action type (referenceId).
 */
class CreateTaskDataParameter(
    description: String,
    note: String?,
    signatureWorker: String?,
    assignDateType: Int,
    signatureCreator: String?,
    referenceId: Int?,
    responsibleIsGroup: Boolean,
    isPrivate: Boolean
) : Parameter() {
    init {
        put("description", description)
        addNonNull("note", note)
        addNonNull("signatureWorker", signatureWorker)
        put("assignDateType", assignDateType)
        addNonNull("signatureCreator", signatureCreator)
        // Sent as a JSON number when present.
        addNonNull("referenceId", referenceId)
        put("responsibleIsGroup", responsibleIsGroup)
        put("isPrivate", isPrivate)
    }
}

/*
 * module and view are always sent. subview and recordid are added only when they are given.
 */
package de.zendedex.app.base.backend.models.parameters

/**
 * Login link into the web client at a module and view, optionally a sub view and a record.
 */
class LoginLinkParameter(
    module: String,
    view: String,
    subView: String? = null,
    recordId: Int? = null
) : Parameter() {
    init {
        put("module", module)
        put("view", view)
        addNonNull("subview", subView)
        addNonNull("recordid", recordId)
    }
}

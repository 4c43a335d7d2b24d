/*
 * Packs a rights check for one user into request parameters: the action and module go in by their
 * title, next to the user id and the record ids.
 */
package de.zendedex.app.base.backend.models.parameters

import de.zendedex.app.base.backend.CheckUserRecordModules
import de.zendedex.app.base.backend.CheckUserRecordTypes

class CheckUserRecordRightsParameter(action: CheckUserRecordTypes, module: CheckUserRecordModules, userId: Int, recordIds: List<String>): Parameter() {
    init {
        this.addNonNull("action", action.title)
        this.addNonNull("module", module.title)
        this.addNonNull("userid", userId)
        this.addNonNull("recordIds", recordIds)
    }
}

/*
 * Puts at most one group filter into the parameters.
 */
package de.zendedex.app.base.backend.models.parameters

class GetGroupsParameter(onlyOfficeGroups: Boolean, noRegionGroups: Boolean = false) : Parameter() {
    init {
        // onlyOfficeGroups takes precedence over noRegionGroups, and when both are false no
        // groupfilter is put at all.
        if (onlyOfficeGroups) {
            put("groupfilter", "officeGroups")
        } else if (noRegionGroups) {
            put("groupfilter", "noRegionGroups")
        }
    }
}

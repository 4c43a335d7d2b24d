/*
 * Sends, for each of three enums, the value of every constant in declaration order, under
 * characteristicsCi, permissions (from TimeTracking) and team.
 */
package de.zendedex.app.base.backend.models.parameters

class BasicSettingsParameter : Parameter() {
    init {
        addNonNull(
            field = "characteristicsCi",
            value = Charatericistcs_Ci.values().map { charaterisitcs -> charaterisitcs.value },
        )
        addNonNull(
            field = "permissions",
            value = TimeTracking.values().map { timeTracking -> timeTracking.value },
        )
        addNonNull(
            field = "team",
            value = Team.values().map { team -> team.value },
        )
    }
}

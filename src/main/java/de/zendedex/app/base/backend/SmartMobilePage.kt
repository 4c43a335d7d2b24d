/*
 * Lists the pages of the web module. New constants belong at the end, because adding them there
 * leaves every existing ordinal unchanged.
 */
package de.zendedex.app.base.backend

/**
 * Pages of the smart mobile web module. Fragments pass the ordinal in their arguments, so the
 * order of the constants must stay as it is.
 */
enum class SmartMobilePage {
    ADDRESS,
    ADDRESS_DETAIL,
    CALENDAR,
    ESTATE,
    ESTATE_DETAIL,
    TASK,
    TASK_DETAIL,
    RESUBMISSION
}

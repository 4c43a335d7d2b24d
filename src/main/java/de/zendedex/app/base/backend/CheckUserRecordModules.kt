/*
 * Lists the record modules, each with its lowercase name in title.
 */
package de.zendedex.app.base.backend

enum class CheckUserRecordModules(val title: String) {
    CALENDAR("calendar"),
    ADDRESS("address"),
    ESTATE("estate"),
    TASK("task")
}

/*
 * Lists the record access kinds, each with its lowercase name in title.
 */
package de.zendedex.app.base.backend

enum class CheckUserRecordTypes(val title: String) {
    READ("read"),
    EDIT("edit"),
    DELETE("delete")
}

/*
 * Describes a relation of one type between parent ids and child ids, with optional extra relation
 * info that defaults to null.
 */
package de.zendedex.app.base.backend.models.parameters

class CreateRelationParameter(relationType: String, parentIds: List<Int>, childIds: List<Int>, relationInfo: Any? = null): Parameter() {
    init {
        this.addNonNull("relationtype", relationType)
        this.addNonNull("parentid", parentIds)
        this.addNonNull("childid", childIds)
        this.addNonNull("relationinfo", relationInfo)
    }
}

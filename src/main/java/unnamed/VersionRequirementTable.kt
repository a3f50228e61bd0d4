/*
 * Index lookup over a module's version requirements; every table with zero requirements shares the
 * single EMPTY instance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * Version requirements of a module, looked up by their index.
 */
class VersionRequirementTable private constructor(
    private val requirements: List<ProtoBuf.VersionRequirement>
) {
    /**
     * Out-of-range indexes, negative ones included, give null instead of throwing; for example,
     * index 3 on a two-entry table returns null.
     */
    operator fun get(index: Int): ProtoBuf.VersionRequirement? = requirements.getOrNull(index)

    companion object {
        val EMPTY = VersionRequirementTable(emptyList())

        fun create(table: ProtoBuf.VersionRequirementTable): VersionRequirementTable =
            if (table.requirementCount == 0) EMPTY
            else VersionRequirementTable(table.requirementList)
    }
}

/*
 * Models a version as a list of ints. The first three are split into major, minor and patch, each
 * -1 when absent, and the rest are kept as extraNumbers. Equality uses those parsed parts, the
 * ordering checks compare major, then minor, then patch, and toString prints the leading numbers
 * up to the first -1.
 */
package unnamed

/**
 * 版本比较、获取工具类
 */
@Suppress("unused")
abstract class Version2(vararg val numbers: Int) {

    /**
     * A missing part reads as -1, so a version built from just 5 has minor -1 and fails
     * isAtLeast(5, 0, 0), because -1 > 0 is false.
     */
    val major: Int = numbers.getOrNull(0) ?: -1

    val minor: Int = numbers.getOrNull(1) ?: -1

    private val patch: Int = numbers.getOrNull(2) ?: -1

    /**
     * toList copies the sublist, so later writes into the numbers array do not change
     * extraNumbers.
     */
    private val extraNumbers =
        if (numbers.size > 3) numbers.asList().subList(3, numbers.size).toList()
        else emptyList()

    override fun equals(other: Any?): Boolean {
        // Requires an exact class match, so two different subclasses are never equal even with the
        // same numbers; numbers past the third are compared through extraNumbers.
        if (other == null || javaClass != other.javaClass) return false

        val otherVersion = other as Version2
        return major == otherVersion.major && minor == otherVersion.minor &&
                patch == otherVersion.patch && extraNumbers == otherVersion.extraNumbers
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    override fun toString(): String {
        // Stops at the first -1, so numbers 1, 2, -1, 4 print as 1.2, while an empty list or one
        // starting with -1 prints unknown.
        val versions = numbers.takeWhile { it != -1 }
        return if (versions.isEmpty()) "unknown" else versions.joinToString(".")
    }

    /**
     * Decides at the first part that differs: 1.4.0 checked against 1, 3, 9 returns true because 4
     * > 3, whatever the patch, and extraNumbers are never consulted.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean =
        when {
            this.major != major -> this.major > major
            this.minor != minor -> this.minor > minor
            else -> this.patch >= patch
        }

    fun isAtLeast(version: Version2): Boolean = isAtLeast(version.major, version.minor, version.patch)

    /**
     * Mirrors isAtLeast with the comparisons reversed, so two equal versions satisfy both checks.
     */
    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean =
        when {
            this.major != major -> this.major < major
            this.minor != minor -> this.minor < minor
            else -> this.patch <= patch
        }

    /**
     * For major 0 the minor must match exactly, so 0.2 with 0.3 is false. Otherwise the majors
     * must match and this minor may not exceed ourVersion's, so 1.2 with 1.5 is true but 1.6 with
     * 1.5 is false.
     */
    protected fun isCompatibleWith(ourVersion: Version2): Boolean =
        if (major == 0) {
            ourVersion.major == 0 && minor == ourVersion.minor
        } else {
            major == ourVersion.major && minor <= ourVersion.minor
        }

    companion object
}

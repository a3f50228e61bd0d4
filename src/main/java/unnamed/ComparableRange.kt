/*
 * A closed range over any Comparable type in which all empty ranges are equal and hash to -1,
 * whatever their bounds.
 */
package unnamed

/**
 * A range of values of type `T`.
 */
private open class ComparableRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> {

    /**
     * Emptiness uses ClosedRange's default check, start greater than endInclusive.
     */
    override operator fun equals(other: Any?): Boolean {
        return other is ComparableRange<*> && (isEmpty() && other.isEmpty() ||
                start == other.start &&
                endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}

/*
 * A closed range of doubles that compares bounds directly with <= rather than through Comparable,
 * so a NaN bound leaves it empty.
 */
package unnamed

/**
 * A range of values of type `Double`.
 */
private class DoubleRange(
    start: Double,
    endInclusive: Double
) : ClosedFloatingPointRange<Double> {
    override val start: Double = start
    override val endInclusive: Double = endInclusive

    /**
     * A NaN value fails both comparisons and is never contained.
     */
    override fun contains(value: Double): Boolean = value >= start && value <= endInclusive

    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

    /**
     * Written as a negation so that NaN counts as empty; for example, a NaN start makes start <=
     * endInclusive false, so isEmpty is true.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean =
        other is DoubleRange &&
                (isEmpty() && other.isEmpty() ||
                        start == other.start &&
                        endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}

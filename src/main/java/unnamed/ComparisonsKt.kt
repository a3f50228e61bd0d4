package unnamed

import java.util.Comparator

/**
 * Returns the natural [Comparator] for values of the type [T].
 */
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = ComparisonsImpl.naturalOrder()

/**
 * Compares two nullable values.
 */
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = ComparisonsImpl.compareValues(a, b)

/**
 * Returns the greater of two values.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return ComparableMaxHelper.maxOf(a, b)
}

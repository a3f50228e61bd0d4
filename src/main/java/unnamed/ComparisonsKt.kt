package unnamed

import java.util.Comparator

/**
 * Returns the natural [Comparator] for values of the type [T].
 */
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = kotlin.comparisons.naturalOrder()

/**
 * Compares two nullable values.
 */
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

/**
 * Returns the greater of two values.
 */
@SinceKotlin("1.1")
public fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    return kotlin.comparisons.maxOf(a, b)
}

/*
 * Steps from first toward last and stops after yielding last, so last must be reachable from first
 * in whole steps.
 */
package unnamed

import java.util.NoSuchElementException

class LongRangeIterator(first: Long, last: Long, val step: Long) : LongIterator() {
    private val last = last
    /**
     * For an empty direction, such as step 2 from 5 to 1, nextExists starts false and nextLong
     * throws at once.
     */
    private var nextExists: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (nextExists) first else last

    override fun hasNext(): Boolean = nextExists

    override fun nextLong(): Long {
        val value = next
        if (value == last) {
            if (!nextExists) throw NoSuchElementException()
            nextExists = false
        } else {
            next += step
        }
        return value
    }
}

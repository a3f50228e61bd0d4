/*
 * A Function type whose invoke takes no arguments and returns R.
 */
package unnamed

interface ResultProvider<out R> : Function<R> {
    fun invoke(): R
}

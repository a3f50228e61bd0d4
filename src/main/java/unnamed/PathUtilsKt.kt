/*
 * Joins the receiver's segments with "/" into one path string.
 */
package unnamed

fun PathSegments.toPathString(): String {
        return segments.joinToString("/")
}

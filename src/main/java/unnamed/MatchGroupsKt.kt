/*
 * Looks up a match group by name, throwing UnsupportedOperationException when the collection has
 * no named-group support.
 */
package unnamed

@SinceKotlin("1.2")
fun MatchGroupCollection.get(name: String): MatchGroup? {
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}

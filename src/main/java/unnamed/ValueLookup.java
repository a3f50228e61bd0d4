/*
 * Interface that returns a Value for an identifier through get, or for a pattern through find.
 */
package unnamed;

public interface ValueLookup {
    Value get(String identifier);

    Value find(String pattern);
}

/*
 * Key made of a copied list of parts plus an enabled flag. Equality and hashing use only these two
 * and ignore the index, so two keys that differ only by index compare equal and share a hash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ListCacheKey {

    private final List<KeyPart> items;
    private final int index;
    private final boolean enabled;

    ListCacheKey(List<KeyPart> items, int index, boolean enabled) {
        // Copying means later changes to the caller's list cannot alter this key's contents or
        // hash.
        this.items = new ArrayList<>(items);
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListCacheKey)) {
            return false;
        }
        ListCacheKey that = (ListCacheKey) obj;
        return this.items.equals(that.getItems())
                && this.enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(enabled).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }

    int getIndex() {
        return index;
    }

    List<KeyPart> getItems() {
        return items;
    }

    boolean itemsEqual(List<KeyPart> items) {
        return this.items.equals(items);
    }
}

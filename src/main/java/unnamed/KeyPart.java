package unnamed;

/** One part of a ListCacheKey; parts compare by their own equals. */
public interface KeyPart {
}

package unnamed;

/**
 * A callback that the app hands to the tool bucket with its configuration (BucketConfig); the bucket only keeps it.
 */
public interface BucketCallback {
}

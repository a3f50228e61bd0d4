package unnamed;

/**
 * Status callback interface.
 */
public interface StatusCallback {
    void onStatus(boolean success, String message);
}

package unnamed;

public interface ErrorCallback {

    /**
     * Called when an operation fails.
     *
     * @param t the throwable thrown by the operation
     */
    void onError(Throwable t);
}

package unnamed;

/**
 * A collection of helper methods to aid in error handling.
 */
public final class ErrorUtils {
    private ErrorUtils()  { }

    /**
     * Returns the throwable held by the given error source.
     *
     * @param errorSource Error source that holds the throwable.
     * @return Throwable The throwable of the error source.
     */
    public static Throwable getThrowable(ErrorSource errorSource) {
        return errorSource.getThrowable();
    }
}

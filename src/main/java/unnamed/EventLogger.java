/*
 * Contract for text logging at four severity levels, plus a load failure record made of a host id,
 * an int code and an elapsed time.
 */
package unnamed;

public interface EventLogger {

    void logDebug(String message);

    void logInfo(String message);

    void logWarn(String message);

    void logError(String message);

    void logLoadFailure(String hostId, int code, long elapsed);
}

package unnamed;

import java.util.UUID;

/**
 * The current app session: one is recorded when the splash screen is shown; its id goes with
 * the statistics.
 */
public final class SessionInfo {

    private static volatile String sessionId;
    private static volatile long startTime;

    private SessionInfo() {
    }

    /** Starts a new session with a fresh id. */
    public static void recordSession() {
        startTime = System.currentTimeMillis();
        sessionId = UUID.randomUUID().toString();
    }

    /** Whether a session has been recorded in this run. */
    public static boolean isSessionActive() {
        return sessionId != null;
    }

    /** Id of the current session, "" before one is recorded. */
    public static String getSessionId() {
        String id = sessionId;
        return id == null ? "" : id;
    }

    /** Same as {@link #getSessionId()}. */
    public static String current() {
        return getSessionId();
    }
}

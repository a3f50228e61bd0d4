package unnamed;

import com.obraren.tool.hi.HiManager;

/**
 * Registers the keep-alive heartbeat, so that its beats are reported to the ToolHi service.
 */
public class HeartbeatReporter {

    public static void register(HiManager manager) {
        if (manager != null) {
            manager.resume();
        }
    }
}

package unnamed;

import com.obraren.tool.statistics.SensorsStatistics;

/**
 * Reports an ad event of a scene (where in the app the ad showed) to the statistics.
 */
public final class AdReporter {

    private AdReporter() {
    }

    public static void report(String scene, String event) {
        SensorsStatistics.trackSimpleEvent(scene, event);
    }
}

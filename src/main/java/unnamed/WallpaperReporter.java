/*
 * Sends one statistics event whose JSON holds the given boolean under is_set_wallpaper, passing
 * false as the second argument to StatisticsReporter.track.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperReporter {
    public static void reportWallpaperSet(boolean isFirstRun) {
        try {
            final JSONObject json = new JSONObject();
            json.put("is_set_wallpaper", isFirstRun);
            StatisticsReporter.track(json, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

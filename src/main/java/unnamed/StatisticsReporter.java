/*
 * Static methods that each build a JSONObject of string fields and send it under an event name
 * through the StatisticsTracker instance for the given context. Most begin with the app version
 * code from AppInfoProvider and Build.VERSION.SDK_INT, then add method-specific values. Keys,
 * fixed values and event names all come from StringCodec.decodeText. The methods share no state
 * and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    /**
     * Sends version code, SDK level and three fixed decoded values.
     */
    public static void reportBasicInfo(Context context){
        JSONObject params = new JSONObject();
        try {
            // String.valueOf turns the numbers into JSON strings, so version code 40 is stored as
            // "40", not as a number.
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
        }catch (JSONException e) {
            // A JSONException is only printed. The object keeps the fields put before the failure.
            e.printStackTrace();
        }

        // The report sits outside the try, so it is sent even after a JSONException, with whatever
        // fields were added.
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * A shorter variant that sends version code, SDK level and one fixed decoded value.
     */
    public static void reportDeviceInfo(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * Starts with initStatus in place of the version code. It also adds the SDK level, the flags
     * map and the channel.
     */
    public static void reportFlagStatus(Context context, int initStatus, Map<String, Boolean> flags) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(initStatus));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            // The map is serialised to text and stored as one string field, not a nested object.
            // For example, {a=true} becomes the string {"a":true}.
            String flagsString = new JSONObject(flags).toString();
            params.put(StringCodec.decodeText(""), flagsString);
            params.put(StringCodec.decodeText(""), AppInfoProvider.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * A null or empty list gives "". Otherwise the result is Arrays.toString form: ["x", "y"]
     * becomes "[x, y]".
     */
    private static String joinStringList(List<String> list) {
        if (list != null && list.size() > 0) {
            return Arrays.toString(list.toArray(new String[0]));
        } else {
            return "";
        }
    }


    /**
     * packageNames must be non-null, because the loop reads it before any check. Each name is
     * followed by a decoded separator.
     */
    public static void reportStringList(Context context, List<String> packageNames, boolean error) {
        StringBuilder prefix = new StringBuilder();
        for (String pkg : packageNames) {
            prefix.append(pkg).append(StringCodec.decodeText(""));
        }
        String suffix = "";
        // The suffix is filled only when error is false and the list has at least one entry. In
        // every other case it stays "".
        if (!error) {
            if (packageNames != null && packageNames.size() > 0) {
                suffix = StringCodec.decodeText("");
            }
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), prefix.toString());
            params.put(StringCodec.decodeText(""), suffix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * pluginUrls and each element must be non-null, because getUrl is called on every entry. Each
     * URL is followed by a decoded separator.
     */
    public static void reportPluginUrls(Context context, List<PluginListBean> pluginUrls) {
        StringBuilder builder = new StringBuilder();
        for (PluginListBean url : pluginUrls) {
            builder.append(url.getUrl()).append(StringCodec.decodeText(""));
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            // The joined URLs are put after a decoded prefix in a single field.
            params.put(StringCodec.decodeText(""), StringCodec.decodeText("") + builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * Sends version code, SDK level, the channel from AppInfoProvider and the caller's status
     * string as given.
     */
    public static void reportStatus(Context context, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), AppInfoProvider.getChannel());
            params.put(StringCodec.decodeText(""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * Builds its payload with the same sequence of calls as reportStatus: version, SDK level,
     * channel, then status.
     */
    public static void reportStatusWithDevice(Context context, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), AppInfoProvider.getChannel());
            params.put(StringCodec.decodeText(""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }


    /**
     * Each list goes through joinStringList, so a null or empty list adds "" rather than throwing.
     */
    public static void reportTwoLists(Context context, List<String> failedPluginClasses, List<String> failedPlugins) {
        String failedPluginClassesString = joinStringList(failedPluginClasses);
        String failedPluginsString = joinStringList(failedPlugins);
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            // Both joined lists go into one field, each after its own decoded label.
            params.put(StringCodec.decodeText(""), StringCodec.decodeText("") + failedPluginClassesString + StringCodec.decodeText("") + failedPluginsString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * Joins the URLs as reportPluginUrls does. Here the joined text is its own field after two
     * fixed decoded values, with no prefix.
     */
    public static void reportPluginUrlsDetailed(Context context, List<PluginListBean> pluginUrls) {
        StringBuilder builder = new StringBuilder();
        for (PluginListBean url : pluginUrls) {
            builder.append(url.getUrl()).append(StringCodec.decodeText(""));
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * libraryInfo is stored exactly as passed, after the version, SDK level and two fixed values.
     */
    public static void reportEvent(Context context, String libraryInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), libraryInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

    /**
     * Sends only version code, SDK level and two fixed decoded values.
     */
    public static void reportBasicEvent(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCodec.decodeText(""), String.valueOf(AppInfoProvider.getVersionCode()));
            params.put(StringCodec.decodeText(""), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            params.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).report(StringCodec.decodeText(""), params);
    }

}

/*
 * Static helpers for statistics: they create background Handlers, wrap an event as a cached Stat,
 * read a string list from config JSON and build the upload JSON from cached Stats. createStat
 * records the cache time that buildUploadJson later turns into each event's age.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.TimeUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {

    /**
     * 创建一个子线程的 Handler
     *
     * @param name 子线程名
     * @param callback Handler 的 callback
     * @return 子线程的 Handler
     */
    @NonNull
    public static Handler newHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        HandlerThread handlerThread = new HandlerThread(name);
        // The thread is started before getLooper, which waits until the looper exists. The looper
        // is never quit here, so each call leaves a thread running until the caller quits it.
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * 创建一个子线程的 Handler
     *
     * @param name 子线程名
     * @return 子线程的 Handler
     */
    @NonNull
    public static Handler newHandler(@NonNull String name) {
        return newHandler(name, null);
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject content) {
        Stat stat = new Stat();
        stat.eventName = eventName;
        // A null content is stored as an empty string, which buildUploadJson turns back into an
        // empty object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeUtils.currentTimeMillis();
        // New stats start neither enabled for upload nor uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @Nullable
    public static List<String> parseStringList(JSONObject configJsonObj) {
        if (configJsonObj == null) {
            return null;
        }
        JSONArray array = configJsonObj.optJSONArray(StringCodec.decode(""));
        // Returns null for a null object, a missing array or an empty one, never an empty list.
        if (array != null && array.length() != 0) {
            List<String> stringList = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {

                // Each element is read as an object and one field is taken with optString, which
                // gives an empty string where that field is absent.
                stringList.add(array.optJSONObject(i).optString(StringCodec.decode("")));
            }
            return stringList;
        }
        return null;
    }


    /**
     * 重新构建上传的 json 内容
     * @param stats 待上传的 stat 列表
     * @param fixTime 校准的时间
     * @return 符合接口协议的 json 对象
     */
    @Nullable
    public static JSONObject buildUploadJson(List<Stat> stats, long fixTime) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // Read once, so every event's age is measured from the same instant.
            long cur = TimeUtils.currentTimeMillis();

            String imei = DeviceUtils.getDeviceId();
            // A null list throws NullPointerException, which the JSONException handler does not
            // catch; an empty list yields an object holding an empty array.
            for (Stat stat : stats) {
                JSONObject tempStatJsonObj = new JSONObject();
                tempStatJsonObj.put(StringCodec.decode(""), stat.eventName);
                tempStatJsonObj.put(StringCodec.decode(""), stat.sessionId);

                JSONObject contentJsonObj;
                if (TextUtils.isEmpty(stat.content)) {
                    contentJsonObj = new JSONObject();
                } else {
                    contentJsonObj = new JSONObject(stat.content);
                }
                contentJsonObj.put(StringCodec.decode(""), imei);
                contentJsonObj.put(StringCodec.decode(""), fixTime);
                contentJsonObj.put(StringCodec.decode(""), stat.sessionId);
                tempStatJsonObj.put(StringCodec.decode(""), contentJsonObj);

                // Age of the event: a stat cached at 1000 with cur at 4500 gives 3500.
                tempStatJsonObj.put(StringCodec.decode(""), cur - stat.statCacheTime);
                jsonArray.put(tempStatJsonObj);
            }
            json.put(StringCodec.decode(""), jsonArray);

        } catch (JSONException e) {
            // logError has an empty body, so the exception is dropped; because the array was never
            // attached, the method then returns null.
            logError(StringCodec.decode("") + e);
        }
        if (json.has(StringCodec.decode(""))) {
            return json;
        } else {
            return null;
        }
    }

    public static void logError(String msg) {
        // 空实现
    }

}

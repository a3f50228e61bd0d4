/*
 * Handles a JSON launch config by reading an action name and an extra object. For one matching
 * action it uses reflection to call a static method with the current Activity and two strings from
 * the extra. If the context is not an Activity, it logs an error and sends a statistics event
 * instead. Exceptions are caught, so the caller sees true for a handled config and false
 * otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反射调用处理器
 */
public class ReflectiveCallHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String config) {
        try {
            //解析Json，读取字段
            JSONObject schemeJson = new JSONObject(config);
            String action = schemeJson.optString(StringCodec.decodeText(""));
            JSONObject extra = schemeJson.optJSONObject(StringCodec.decodeText(""));

            if (!TextUtils.isEmpty(action)) {
        
                if (action.equals(StringCodec.decodeText(""))) {
                    // The target method's first parameter is Activity, so a plain Context cannot
                    // be passed; returning true still marks the config as handled.
                    if (!(context instanceof Activity)) {
                        String errorMsg = StringCodec.decodeText("");
                        LogUtils.loge(null, errorMsg);

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
                            jsonObject.put(StringCodec.decodeText(""), errorMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsTracker.getInstance(context).trackEvent(StringCodec.decodeText(""), jsonObject);
                        return true;
                    }
                    
                    String firstArg = extra.optString(StringCodec.decodeText(""));
                    String secondArg = extra.optString(StringCodec.decodeText(""));
                    // The class and method are resolved at run time, so a build without that class
                    // throws ClassNotFoundException, which is caught and logged below.
                    Class<?> clazz = Class.forName(StringCodec.decodeText(""));
                    Method method = clazz.getDeclaredMethod(StringCodec.decodeText(""), Activity.class, String.class, String.class);
                    // Allows the call to go ahead even when the looked-up method is not public.
                    method.setAccessible(true);
                    method.invoke(null, (Activity) context, firstArg, secondArg);
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, StringCodec.decodeText(""));
            }
        }
        // Reached for an empty or unmatched action and after any caught exception.
        return false;
    }
}

/*
 * Handles a launch request given as JSON. When its type field matches the wheel type, it builds an
 * Intent with the wheel config, an ad path and a jump config, then opens the wheel page through
 * ISupportService. It returns true only after openWheel returns; a mismatched type or any
 * exception returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

/**
 * 功能描述: 大转盘页面
 */
public class WheelSchemeHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String jsonStr) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            String type = jsonObject.optString(StringCodec.decodeText(""));
            // An empty or different type means the request is not for this handler, so false is
            // returned before anything is built.
            if (TextUtils.isEmpty(type) || !type.equals(StringCodec.decodeText(""))) {
                return false;
            }

            final JSONObject wheelObject = jsonObject.optJSONObject(StringCodec.decodeText(""));
            Intent intent = new Intent();
            SceneAdPath path = new SceneAdPath();
            // The nested object is optional; without it the Intent still gets a SceneAdPath with
            // no paths set and the jump config.
            if (wheelObject != null) {
                WheelConfigBean wheelConfigBean = JSON.parseObject(wheelObject.toString(), WheelConfigBean.class);
                intent.putExtra(StringCodec.decodeText(""), wheelConfigBean);

                String adParam = wheelObject.optString(StringCodec.decodeText(""));
                String adSource = wheelObject.optString(StringCodec.decodeText(""));
                path.setPrimaryPath(adParam);
                path.setSecondaryPath(adSource);

                LaunchHelper.putExtraParams(intent, wheelObject);
            }
            intent.putExtra(StringCodec.decodeText(""), path);

            LaunchHelper.putJumpConfig(intent, StringCodec.decodeText(""), null);

            ISupportService service = ServiceLocator.getService(ISupportService.class);
            service.openWheel(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
}

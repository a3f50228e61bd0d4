/*
 * Parses a JSON string and checks that its type field matches one decoded value and that it
 * carries a data object. If so, it shows the sign-in dialog through the support service, passing
 * that data and a path built from two of its fields. Only that case returns true. Malformed JSON,
 * any other type or a missing data object gives false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

/**
 * 打开签到弹窗
 */
public class SignInDialogHandler extends AbstractLaunchHandler{

    @Override
    public boolean tryLaunch(Context context, String box) {
        try {
            JSONObject jsonObject;
            JSONObject dataObject;
            jsonObject = new JSONObject(box);
            String type = jsonObject.optString(StringCodec.decodeText(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringCodec.decodeText(""))){
                dataObject = jsonObject.optJSONObject(StringCodec.decodeText(""));
                if(dataObject != null){
                    // The whole data object is passed on as a string, including the two path
                    // fields.
                    String content = dataObject.toString();
                    String fromPage = dataObject.optString(StringCodec.decodeText(""));
                    String fromPosId = dataObject.optString(StringCodec.decodeText(""));

                    SceneAdPath path = new SceneAdPath(fromPage,fromPosId);
                    ServiceLocator.getService(ISupportService.class).showSignInDialog(content,path);
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}

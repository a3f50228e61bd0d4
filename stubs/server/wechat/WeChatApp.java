// Stand-in for the WeChat app, a host app that can't run here. The app's WeChat SDK hands WeChat an
// auth request by starting WeChat's entry activity; under Robolectric that start is only recorded.
// answer() takes the latest such request (the app's other started activities stay queued) and
// answers it as the user would: approving gives a one-time code, declining gives WeChat's "user
// cancelled". The answer goes back the way WeChat sends it (the SDK's MMessageActV2 channel, to the
// app's wxapi.WXEntryActivity); the caller starts the returned intent.
package wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /**
     * Answers the app's pending auth request as the user would (approve or decline) and returns the
     * intent WeChat starts in the app, or null when the app asked nothing.
     */
    public static Intent answer(boolean approve) {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> others = new ArrayList<>();
        Intent request = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && PACKAGE.equals(next.getComponent().getPackageName())) {
                request = next;
            } else {
                others.add(next);
            }
        }
        if (request == null) {
            requeue(others);
            return null;
        }
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = approve ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.code = approve ? UUID.randomUUID().toString() : null;
        resp.authResult = approve;
        resp.state = req.state;
        resp.transaction = req.transaction;
        resp.lang = "en";
        resp.country = "CN";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.content = request.getStringExtra("_mmessage_content");
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent toApp = shadowOf(app).getNextStartedActivity();
        requeue(others);
        return toApp;
    }

    /** Puts back the app's own started activities that were looked through. */
    private static void requeue(List<Intent> started) {
        for (Intent intent : started) {
            RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

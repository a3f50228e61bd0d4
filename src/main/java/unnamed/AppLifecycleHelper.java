package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.tool.router.ServiceRouter;

/**
 * Brings the app up: starts its launch activity.
 */
public class AppLifecycleHelper {

    public static void launch(Context context) {
        AppConfigService config = ServiceRouter.getInstance().getUserService();
        if (context == null || config == null || config.getLaunchActivityClass() == null) {
            return;
        }
        Intent intent = new Intent(context, config.getLaunchActivityClass());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

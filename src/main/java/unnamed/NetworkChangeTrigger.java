/*
 * Guide task that watches broadcasts of one decoded action. init registers a receiver at priority
 * 1000. The receiver pauses this task when the broadcast carries a NetworkInfo extra in the
 * CONNECTED state. isEligible accepts a request only when it is both enabled and allowed, and logs
 * which check failed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

final class NetworkChangeTrigger extends BaseGuideTask {

    NetworkChangeTrigger(@NonNull SwitchSettings config) {
        super(config);
    }

    @Override
    public void init(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // 1000 is the top of the range IntentFilter allows, so this receiver is among the first
        // for ordered broadcasts of the action.
        intentFilter.setPriority(1000);
        intentFilter.addAction(StringCodec.decodeText(""));
        // Each call registers a new receiver that holds this task so it can call pause on it.
        context.registerReceiver(new NetworkChangeReceiver(this), intentFilter);
    }

    @Override
    protected boolean isEligible(AdRequest request) {
        // Enabled is checked before allowed, so a request failing both logs only the first
        // message.
        if (!request.isEnabled()) {
            LogUtils.logd(TAG, StringCodec.decodeText(""));
            return false;
        }
        if (!request.isAllowed()) {
            LogUtils.logd(TAG, StringCodec.decodeText(""));
            return false;
        }
        return true;
    }

    @Override
    protected String getLogTag() {
        return StringCodec.decodeText("");
    }

    static class NetworkChangeReceiver extends BroadcastReceiver {

        private final BaseGuideTask trigger;

        NetworkChangeReceiver(@NonNull BaseGuideTask guide) {
            this.trigger = guide;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking helper is called before any filtering, so it sees every broadcast
            // delivered here, including ignored ones.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String string = intent.getAction();
            if (!StringCodec.decodeText("").equals(string)) {
                return;
            }

            final String key = StringCodec.decodeText("");
            Parcelable parcelable = intent.getParcelableExtra(key);
            // instanceof is also false for a missing extra, so a broadcast without it does
            // nothing.
            if (parcelable instanceof NetworkInfo) {
                NetworkInfo networkInfo = (NetworkInfo) parcelable;
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    trigger.pause();
                }
            }
        }
    }
}

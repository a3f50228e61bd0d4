/*
 * Builds a broadcast receiver that hands an intent's data string to a listener, and registers it
 * with a filter for two actions and one data scheme. The receiver picks onAction or onData by
 * comparing the incoming action with the two decoded action strings. An intent with any other
 * action reaches neither callback. The receiver is returned even when context is null, in which
 * case it is never registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringCodec;

public class ReceiverFactory {

    public interface ActionListener {
        void onData(String data);

        void onAction(String action);
    }

    public static BroadcastReceiver registerReceiver(@Nullable Context context, @Nullable final ActionListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The tracking helper is shown every broadcast before it is handled here.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String dataString = intent.getDataString();
                String[] result = null;
                // The data string is split on a decoded separator. Only a split into exactly two
                // parts replaces it with the second part; otherwise the whole string, which may be
                // null, is passed on.
                if (dataString != null && !dataString.isEmpty()) {
                    result = dataString.split(StringCodec.decodeText(""));
                }
                if (result != null && 2 == result.length) {
                    dataString = result[1];
                }
                if (StringCodec.decodeText("").equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onAction(dataString);
                    }
                } else if (StringCodec.decodeText("").equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onData(dataString);
                    }
                }
            }
        };
        IntentFilter freeFilter = new IntentFilter();
        freeFilter.addAction(StringCodec.decodeText(""));
        freeFilter.addAction(StringCodec.decodeText(""));
        freeFilter.addDataScheme(StringCodec.decodeText(""));
        if (context != null) {
            context.registerReceiver(receiver, freeFilter);
        }
        return receiver;
    }

}

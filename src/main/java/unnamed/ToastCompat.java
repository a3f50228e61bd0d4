package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 (API 25) throws BadTokenException when a toast's window token is gone before it shows. This wraps the
 * toast's internal handler so that such a toast is dropped instead of crashing the app.
 */
public class ToastCompat {

    private static final String TAG = "ToastCompat";

    public static void fixToast(Toast toast) {
        if (toast == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(original));
        } catch (Exception e) {
            Log.w(TAG, "toast not wrapped: " + e);
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler target;

        SafeHandler(Handler target) {
            super(target.getLooper());
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                Log.w(TAG, "toast dropped: " + e);
            }
        }
    }
}

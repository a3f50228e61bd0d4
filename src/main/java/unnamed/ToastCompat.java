package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 (API 25) throws BadTokenException when a toast shows after its window token went away; this wraps
 * the toast's internal handler so that the exception is dropped instead of crashing the app.
 */
public class ToastCompat {

    private static final String TAG = "ToastCompat";

    public static void fixToast(Toast toast) {
        hook(toast);
    }

    public static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(original));
        } catch (Exception e) {
            Log.w(TAG, "toast not hooked: " + e);
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler original;

        SafeHandler(Handler original) {
            super(original.getLooper());
            this.original = original;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                Log.w(TAG, "toast window gone: " + e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            original.handleMessage(msg);
        }
    }
}

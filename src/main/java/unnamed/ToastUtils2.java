/*
 * Shows toasts on the main thread through one shared static Toast, and also builds new toasts from
 * text or a string resource. On API level 25, every toast created here passes through
 * ToastCompat.fixToast before use. showToast and showToastWithDuration create the shared toast on
 * first use, and after that they only change its text and show it again.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * toast 工具
 * SDK_INT == 25 时对 toast 额外处理
 */
public class ToastUtils2 {

    /**
     * Created once and never replaced, so its duration is fixed by whichever show method runs
     * first.
     */
    private static Toast toast;

    public static Toast makeToastFromResource(Context context, @StringRes int res, int toastDuration) {
        return createToast(context, context.getResources().getText(res), toastDuration);
    }

    public static void showToast(final Context context, final String msg) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    synchronized (ToastUtils2.class) {
                        if (toast == null) {
                            // Built from the application context, so the static field does not
                            // keep the caller's context.
                            toast = Toast.makeText(context.getApplicationContext(), "",
                                    Toast.LENGTH_LONG);

                            if (Build.VERSION.SDK_INT == 25) {
                                ToastCompat.fixToast(toast);
                            }
                        }
                    }
                }

                toast.setText(msg);
                toast.show();
            }
        }, false);
    }

    public static void showToastWithDuration(final Context context, final String msg, final boolean isLong) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    synchronized (ToastUtils2.class) {
                        if (toast == null) {
                            // isLong matters only when this call creates the shared toast. For
                            // example, after an earlier showToast it stays LENGTH_LONG even when
                            // isLong is false.
                            toast = Toast.makeText(context.getApplicationContext(), "",
                                    isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

                            if (Build.VERSION.SDK_INT == 25) {
                                ToastCompat.fixToast(toast);
                            }
                        }
                    }
                }

                toast.setText(msg);
                toast.show();
            }
        }, false);

    }

    /**
     * Returns a new Toast each time without showing it, and leaves the shared field unchanged.
     */
    public static Toast createToast(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        if (Build.VERSION.SDK_INT == 25) {
            ToastCompat.fixToast(toast);
        }

        return toast;
    }
}

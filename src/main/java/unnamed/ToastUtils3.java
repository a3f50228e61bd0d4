/*
 * Shows toasts whose view is inflated from a shared layout with the text set into it. The show
 * methods skip empty text and run on the UI thread through ThreadUtils3. Before replacing the
 * toast held in currentToast they cancel it, so tracked toasts do not stack. The IfEnabled methods
 * first check ToolUtilConfig. makeToast builds an untracked toast for the caller to show. On API
 * 25 every toast passes through ToastCompat.fixToast before its view is set.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.obraren.toolutil.R;
import com.obraren.toolutil.ToolUtilConfig;

public class ToastUtils3 {

    /**
     * Last toast created by showToast, showToastCentered or showLongToast. cancelToast acts only
     * on this one, so toasts from makeToast are never cancelled here.
     */
    private static Toast currentToast;

    public static void showToast(final Context context, final String content, final boolean duration) {

        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils3.runOnUiThread(() -> {
            cancelToast();
            // Created from the application context with empty text. The visible text comes from
            // the custom view set below. A duration of true gives LENGTH_LONG and false gives
            // LENGTH_SHORT.
            currentToast = Toast.makeText(context.getApplicationContext(), "",
                    (duration == true) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.fixToast(currentToast);
            }
            currentToast.setView(createToastView(context, content));
            currentToast.show();
        }, false);
    }

    public static void showToastCentered(final Context context, final String content, final boolean duration) {

        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils3.runOnUiThread(() -> {
            cancelToast();
            currentToast = Toast.makeText(context.getApplicationContext(), "",
                    (duration == true) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.fixToast(currentToast);
            }
            currentToast.setView(createToastView(context, content));
            // Centred with zero offsets. Apart from this line the method matches showToast.
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.show();
        }, false);
    }

    private static View createToastView(Context context, CharSequence content) {
        // Inflated with no parent. The layout must hold a TextView with the id text, or setText
        // throws NullPointerException.
        View layout = LayoutInflater.from(context).inflate(R.layout.common_toast_image_view, null);
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(content);
        return layout;
    }

    public static void cancelToast() {
        // Does nothing before the first tracked toast. After that it cancels the most recent one
        // even if it has already been hidden.
        if (null != currentToast) {
            currentToast.cancel();
        }
    }

    /**
     * 仅在开关打开时显示
     */
    public static void showToastIfEnabled(Context context, CharSequence text, int duration) {
        if (!ToolUtilConfig.isEnabled()) {
            return;
        }

        // Shown on the calling thread, without cancelling or replacing currentToast.
        makeToast(context,text, duration).show();
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // Null text is treated as empty, so both the toast and the custom view get a string.
        if (text == null) {
            text = "";
        }

        // Unlike the show methods, this uses the given context as passed and takes duration as an
        // int.
        Toast toast = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat.fixToast(toast);
        }
        toast.setView(createToastView(context, text));
        return toast;
    }

    public static Toast makeToast(Context context,@StringRes int resId, int duration) {
        // getText throws Resources.NotFoundException for an id that does not exist.
        CharSequence text = context.getResources().getText(resId);
        return makeToast(context, text, duration);
    }

    public static void showLongToastIfEnabled(Context context, String text) {
        if (!ToolUtilConfig.isEnabled()) {
            return;
        }
        // showLongToast still skips empty text after the switch check.
        showLongToast(context, text);
    }

    public static void showLongToast(final Context context, final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils3.runOnUiThread(() -> {
            cancelToast();
            // Duration is always LENGTH_LONG, with no caller choice.
            currentToast = Toast.makeText(context.getApplicationContext(), "",Toast.LENGTH_LONG);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.fixToast(currentToast);
            }
            currentToast.setView(createToastView(context, content));
            currentToast.show();
        }, false);
    }
}

/*
 * Shows one non-interactive tip, text with an optional icon, as an application window over the
 * current top activity, and removes it on request. A lazily created singleton holds at most one
 * tip view, through a weak reference. Each new show dismisses the previous tip first. The window
 * manager is fetched from the top activity on every add and remove.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.obraren.app.StringCodec;
import com.obraren.tool.base.R;
import com.obraren.tool.utils.UiThreadUtils;

import java.lang.ref.WeakReference;

public class TipWindowManager {
    private static volatile TipWindowManager instance;
    /**
     * A weak reference, so it may already be cleared when dismiss runs.
     */
    private WeakReference<View> tipView;
    /**
     * Vertical offset of 100 dp from the top, converted once when the class loads.
     */
    private static final int offsetY = SizeUtils.dp2px(100);

    private TipWindowManager() {
    }

    private void showTip(boolean isImage, CharSequence msg, String iconUrl,@DrawableRes int res) {
        // Empty text, or an image tip without a URL, shows nothing, and any existing tip stays up.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if(isImage&&TextUtils.isEmpty(iconUrl)){
            return ;
        }
        // The previous tip is removed before the new one is inflated, so only one is attached at a
        // time.
        dismiss();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        tipView = new WeakReference<>(LayoutInflater.from(activity).inflate(R.layout.huyi_window_video_tip, null));

        TextView tvMessage = tipView.get().findViewById(R.id.tv_message);
        tvMessage.setText(msg);
        ImageView imageView = tipView.get().findViewById(R.id.iv_icon);
        // Image tips load from the URL. Icon tips use the resource unless it is -1, which keeps
        // the layout's own image.
        if (isImage) {
            Glide.with(activity).load(iconUrl).into(imageView);
        } else if(res!=-1){
            imageView.setImageResource(res);
        }
        tipView.get().setLayoutParams(createLayoutParams());

        try {
            WindowManager windowManager = getWindowManager();
            if(windowManager==null){
                return ;
            }
            // Adds the view with a new params object. Any exception from adding is printed and
            // swallowed.
            windowManager.addView(tipView.get(), createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = offsetY;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.windowAnimations = 0;
        // The window is neither focusable nor touchable, so it never takes input and touches pass
        // through to the activity below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return layoutParams;
    }


    /**
     * Double-checked locking. Because instance is volatile, other threads see the fully built
     * object.
     */
    public static TipWindowManager getInstance() {
        if (instance == null) {
            synchronized (TipWindowManager.class) {
                if (instance == null) {
                    instance = new TipWindowManager();
                }
            }
        }
        return instance;
    }


    /**
     * 得到WindowManager
     */
    private WindowManager getWindowManager() {
        Activity activity=ActivityUtils.getTopActivity();
        if(activity==null){
            return null;
        }
        // The service name comes from StringCodec.decodeText at runtime, and the result is cast to
        // WindowManager without a check.
        Object obj = activity.getSystemService(StringCodec.decodeText(""));
        return (WindowManager) obj;
    }

    public void showTipWithImage(CharSequence msg, String iconUrl) {
        showTip(true, msg, iconUrl, -1);
    }

    public void showTipWithIcon(CharSequence msg, @DrawableRes int res) {
        showTip(false, msg, "", res);
    }

    public void dismiss() {
        if (tipView == null) {
            return;
        }
        WindowManager windowManager = getWindowManager();
        // Removes the view only if it still exists, is attached to a parent and a window manager
        // is available. In every case the reference is cleared afterwards.
        if ((tipView.get() != null) && tipView.get().getParent() != null && windowManager!=null) {
            try {
                windowManager.removeView(tipView.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tipView.clear();
        UiThreadUtils.removeCallbacks(this::dismiss);
    }

}

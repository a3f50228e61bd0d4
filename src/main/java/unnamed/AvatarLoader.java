/*
 * Loads a remote avatar image into an ImageView with Glide, using the view's own context.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public class AvatarLoader {

    /**
     * 加载头像
     * @param imageView 需要加载头像的ImageView
     * @param url 头像地址
     */
    public static void loadAvatar(@NonNull ImageView imageView, String url){
        // A null or empty url shows a long toast and returns, leaving the view's current image as
        // it is.
        if (TextUtils.isEmpty(url)) {
            ToastUtils3.showLongToast(imageView.getContext(), "Error avatar url\uff01");
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}

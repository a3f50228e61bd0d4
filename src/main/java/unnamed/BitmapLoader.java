package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws a drawable resource (an image or a shape) into a bitmap of the given width; the height keeps the drawable's
 * proportions.
 */
public class BitmapLoader {

    public static Bitmap loadScaledBitmap(Resources resources, int resId, int width) {
        Drawable drawable = resources.getDrawable(resId, null);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int height = intrinsicHeight <= 0 ? 1
                : intrinsicWidth <= 0 ? intrinsicHeight
                : Math.max(1, Math.round((float) intrinsicHeight * width / intrinsicWidth));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}

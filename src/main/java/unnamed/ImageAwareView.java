/*
 * Wraps a View for image loading: it accepts a bitmap or drawable and reports its id, size,
 * ViewScaleType and collected state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public interface ImageAwareView {
    boolean setBitmap(Bitmap bitmap);

    boolean setDrawable(Drawable drawable);

    int getId();

    ViewScaleType getScaleType();
    View getView();

    int getWidth();

    int getHeight();

    boolean isCollected();
}

/*
 * Adapts an ImageView for Universal Image Loader. When the view reports no size yet, its
 * configured maximum width or height is read by reflection instead. Drawables and bitmaps are set
 * straight on the view, and animated drawables are started.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public class ImageViewAdapter extends ViewAware {

    public ImageViewAdapter(ImageView imageView) {
        super(imageView);
    }

    public ImageViewAdapter(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        // A width of 0 or less means the view is not measured yet, so the max width is used
        // instead, or 0 when the view has been collected.
        if (width <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                width = readIntField(imageView, "mMaxWidth");
            }
        }
        return width;
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        if (height <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                height = readIntField(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) viewRef.get();
        if (imageView != null) {
            // The scale type comes from the live view; the superclass default is used only after
            // the view has been collected.
            return ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setImageDrawable(drawable);
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Returns 0 on any reflection failure, or for values of 0 or below, or Integer.MAX_VALUE,
     * which an ImageView holds when no maximum is set.
     */
    private static int readIntField(Object targetObject, String fieldName) {
        int intValue = 0;
        Field field = null;
        try {
            // The field is looked up on ImageView.class itself, so this also works for subclasses.
            field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (int) field.get(targetObject);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                intValue = fieldValue;
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }

        return intValue;
    }
}

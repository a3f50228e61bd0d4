/*
 * Displays a bitmap with darkened edges. display wraps the bitmap in a VignetteDrawable. On each
 * bounds change, that drawable builds a radial gradient that is clear in the middle and
 * half-opaque black at the rim, and composes it over the base drawable's bitmap shader in the
 * paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 *
 * 边缘晕影效果.
 */

public class VignetteBitmapDisplayer extends BaseBitmapDisplayer {

    public VignetteBitmapDisplayer(int backgroundColor, int maxAlpha) {
        super(backgroundColor, maxAlpha);
    }

    @Override
    public void display(Bitmap bitmap, ImageAwareView imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAdapter targets are accepted, and any other wrapper throws before a
        // drawable is built.
        if (!(imageAware instanceof ImageViewAdapter)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setDrawable(new VignetteDrawable(bitmap, backgroundColor, maxAlpha));
    }

    protected static class VignetteDrawable extends BaseDrawable {

        VignetteDrawable(Bitmap bitmap, int backgroundColor, int maxAlpha) {
            super(bitmap, backgroundColor, maxAlpha);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            // The centre y is divided by 0.7 and the matrix below scales y by 0.7, so the centre
            // lands back on the rect centre while the circle flattens into an ellipse. For
            // example, a centre y of 100 becomes about 142.9 and then 100 again. The radius is 1.3
            // times the centre x. The stops keep the inner 70% of the radius transparent, then
            // fade to 0x7F black at the edge.
            RadialGradient radialGradient = new RadialGradient(rect.centerX(),
                    rect.centerY() * 1.0f / 0.7f, 1.3f * rect.centerX(),
                    new int[]{0, 0, 0x7F000000},
                    new float[]{0.0f, 0.7f, 1.0f},
                    Shader.TileMode.CLAMP);
            Matrix mShadowMatrix = new Matrix();
            mShadowMatrix.setScale(1f, 0.7f);
            radialGradient.setLocalMatrix(mShadowMatrix);

            // With SRC_OVER the gradient, as the source, is drawn on top of the bitmap, so the
            // dark rim covers its edges.
            paint.setShader(new ComposeShader(bitmap, radialGradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}

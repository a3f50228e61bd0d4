/*
 * Emulates view transform properties by attaching itself to a View as an Animation with zero
 * duration and fill-after, so the Transformation it builds stays applied. Setters store alpha,
 * pivot, rotation, scale and translation; applyTransformation turns them into an alpha value and a
 * matrix when the view draws. Each geometry setter captures the transformed bounds before the
 * change and invalidates the parent over the union of old and new bounds. getInstance keeps one
 * animator per view in a weak cache and replaces it once the view's animation is no longer that
 * animator.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Animates properties (such as x, y, rotation...) of a view without affecting the original layout of the View.
 */
public final class ViewPropertyAnimator2 extends Animation {

    /**
     * Parses the string SDK field; true below API level 11.
     */
    public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK).intValue() < 11; // API < 11

    /**
     * Weak so the animator does not keep the view alive; methods that need the view skip their
     * work or return 0 once it is cleared.
     */
    private final WeakReference<View> viewRef;

    /**
     * Weak keys let views be collected; only the animator getInstance last created for a view is
     * kept.
     */
    private static final WeakHashMap<View, ViewPropertyAnimator2> animatorCache = new WeakHashMap<View, ViewPropertyAnimator2>();

    // animated fields
    private final Camera camera = new Camera();

    private float alpha = 1.0f;
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float translationX;
    private float translationY;

    private final RectF oldBounds = new RectF();
    private final RectF newBounds = new RectF();
    private final Matrix matrix = new Matrix();

    /**
     * Once true, both pivotX and pivotY are used as stored instead of the view's centre, even if
     * only one of them was set, so the other stays 0.
     */
    private boolean pivotSet;

    private ViewPropertyAnimator2(View view) {
        // Zero duration with fill-after keeps the last transformation applied, so the values act
        // as persistent state rather than a timed animation.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    /**
     * Fills rect with the view's bounds in parent coordinates under the current transform.
     */
    private void transformRect(RectF rect, View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        rect.set(0, 0, width, height);

        Matrix matrix = this.matrix;
        matrix.reset();

        applyTransform(matrix, view);

        matrix.mapRect(rect);

        // The matrix works in view-local coordinates, so the view's left and top move the result
        // into the parent's.
        rect.offset(view.getLeft(), view.getTop());

        // normalize inverted bounds
        if (rect.right < rect.left) {
            // A scaleX of -1 about the centre maps 0..100 to 100..0, leaving right below left
            // until swapped.
            final float f = rect.right;
            rect.right = rect.left;
            rect.left = f;
        }
        if (rect.bottom < rect.top) {
            final float f = rect.top;
            rect.top = rect.bottom;
            rect.bottom = f;
        }
    }

    private void applyTransform(Matrix matrix, View view) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final boolean pivoted = pivotSet;
        // Without an explicit pivot the centre is used: a 100-wide view pivots at 50.
        final float pX = pivoted ? pivotX : width / 2;
        final float pY = pivoted ? pivotY : height / 2;
        final float rX = rotationX;
        final float rY = rotationY;
        final float rZ = rotationZ;

        if (rX != 0 || rY != 0 || rZ != 0) {
            final Camera c = camera;
            c.save();
            c.rotateX(rX);
            c.rotateY(rY);
            c.rotateZ(-rZ);
            // Camera rotations turn about the origin; the pre- and post-translate pair moves that
            // origin to the pivot.
            c.getMatrix(matrix);
            c.restore();

            matrix.preTranslate(-pX, -pY);
            matrix.postTranslate(pX, pY);
        }

        final float sX = scaleX;
        final float sY = scaleY;
        if (sX != 1.0f || sY != 1.0f) {
            matrix.postScale(sX, sY);
            // Scaling about the origin moves the pivot and this translate moves it back: width
            // 100, pivot 50, scale 2 puts the pivot at 100, and -(50/100)*(200-100) = -50 returns
            // it to 50.
            matrix.postTranslate(-(pX / width) * ((sX * width) - width),
                    -(pY / height) * ((sY * height) - height));
        }

        // Translation is applied last, so it is neither scaled nor rotated.
        matrix.postTranslate(translationX, translationY);
    }

    private void invalidateParentArea() {
        final View view = viewRef.get();
        // Without a parent there is nothing to invalidate, so new bounds are not computed.
        if (view == null || view.getParent() == null) {
            return;
        }

        final RectF oldBounds = this.oldBounds;
        final RectF newBounds = this.newBounds;

        transformRect(newBounds, view);
        // The union covers both the area the view left and the area it now occupies; floor and
        // ceil round outward to whole pixels.
        newBounds.union(oldBounds);

        ((View) view.getParent()).invalidate(
                (int) Math.floor(newBounds.left),
                (int) Math.floor(newBounds.top),
                (int) Math.ceil(newBounds.right),
                (int) Math.ceil(newBounds.bottom));
    }

    /**
     * Must run before a field changes, since invalidateParentArea unions with the bounds captured
     * here.
     */
    private void saveOldBounds() {
        View view = viewRef.get();
        if (view != null) {
            transformRect(oldBounds, view);
        }
    }

    public static ViewPropertyAnimator2 getInstance(View view) {
        ViewPropertyAnimator2 animator = animatorCache.get(view);

        boolean noCache = animator == null;
        // A new animator is made when none is cached or the view's animation was replaced; it
        // starts from default values, so earlier settings are dropped.
        if (noCache || animator != view.getAnimation()) {
            animator = new ViewPropertyAnimator2(view);
            animatorCache.put(view, animator);
        }

        return animator;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final View view = viewRef.get();
        if (view != null) {
            transformation.setAlpha(alpha);
            applyTransform(transformation.getMatrix(), view);
        }
    }

    public int getScrollY() {
        View view = viewRef.get();
        return view == null ? 0 : view.getScrollY();
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setScaleY(float scaleY) {
        // Each geometry setter keeps this order: capture old bounds, store the value, invalidate
        // the union; an unchanged value skips all three.
        if (this.scaleY != scaleY) {
            saveOldBounds();

            this.scaleY = scaleY;

            invalidateParentArea();
        }
    }

    public void setScaleX(float scaleX) {
        if (this.scaleX != scaleX) {
            saveOldBounds();

            this.scaleX = scaleX;

            invalidateParentArea();
        }
    }

    public void setX(float x) {
        View view = viewRef.get();
        if (view != null) {
            // X is kept as translation from the layout position: left 20 and setX(50) give
            // translationX 30, and getX returns 50 again.
            setTranslationX(x - view.getLeft());
        }
    }

    public float getAlpha() {
        return alpha;
    }

    public void setPivotX(float pivotX) {
        // The pivotSet check lets the first call take effect even when the value equals the
        // default 0.
        if (!pivotSet || this.pivotX != pivotX) {
            saveOldBounds();

            this.pivotSet = true;
            this.pivotX = pivotX;

            invalidateParentArea();
        }
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationY(float rotationY) {
        if (this.rotationY != rotationY) {
            saveOldBounds();

            this.rotationY = rotationY;

            invalidateParentArea();
        }
    }

    public void setScrollX(int scrollX) {
        View view = viewRef.get();
        if (view != null) {
            // Scrolling goes straight to the view and is not part of the transform, so no bounds
            // tracking is done.
            view.scrollTo(scrollX, view.getScrollY());
        }
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            saveOldBounds();

            this.translationY = translationY;

            invalidateParentArea();
        }
    }

    public void setScrollY(int scrollY) {
        View view = viewRef.get();
        if (view != null) {
            view.scrollTo(view.getScrollX(), scrollY);
        }
    }

    public void setRotationX(float rotationX) {
        if (this.rotationX != rotationX) {
            saveOldBounds();

            this.rotationX = rotationX;

            invalidateParentArea();
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getY() {
        View view = viewRef.get();
        return view == null ? 0 : view.getTop() + translationY;
    }

    public void setY(float y) {
        View view = viewRef.get();
        if (view != null) {
            // Like setX, measured from the view's top.
            setTranslationY(y - view.getTop());
        }
    }

    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            // Alpha does not change bounds, so only the view itself is invalidated.
            this.alpha = alpha;

            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public float getX() {
        View view = viewRef.get();
        return view == null ? 0 : view.getLeft() + translationX;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setTranslationX(float translationX) {
        if (this.translationX != translationX) {
            saveOldBounds();

            this.translationX = translationX;

            invalidateParentArea();
        }
    }

    public void setRotationZ(float rotationZ) {
        if (this.rotationZ != rotationZ) {
            saveOldBounds();

            this.rotationZ = rotationZ;

            invalidateParentArea();
        }
    }

    public void setPivotY(float pivotY) {
        if (!pivotSet || this.pivotY != pivotY) {
            saveOldBounds();

            this.pivotSet = true;
            this.pivotY = pivotY;

            invalidateParentArea();
        }
    }

    public int getScrollX() {
        View view = viewRef.get();
        return view == null ? 0 : view.getScrollX();
    }
}

/*
 * Static getters and setters for View translation, position, pivot, rotation, scale, scroll and
 * alpha. Every call checks ViewAnimatorProxy.isPreHoneycomb: when true it goes to the proxy
 * instance for that view, otherwise to ViewPropertiesCompatImpl, which calls the matching View
 * method directly. The proxy's RotationZ names serve both rotation methods.
 */
package unnamed;

import android.view.View;

public final class ViewPropertiesCompat {
    /**
     * Holds only direct View calls, so every platform property access is in one place.
     */
    private static final class ViewPropertiesCompatImpl {
        static float getTranslationY(final View view) { return view.getTranslationY(); }
        static float getScrollY(final View view) { return view.getScrollY(); }
        static float getX(final View view) { return view.getX(); }
        static float getPivotX(final View view) { return view.getPivotX(); }
        static float getAlpha(final View view) { return view.getAlpha(); }
        static void setTranslationY(final View view, final float value) { view.setTranslationY(value); }
        static void setPivotY(final View view, final float value) { view.setPivotY(value); }
        static void setTranslationX(final View view, final float value) { view.setTranslationX(value); }
        static float getPivotY(final View view) { return view.getPivotY(); }
        static void setRotationY(final View view, final float value) { view.setRotationY(value); }
        static void setRotation(final View view, final float value) { view.setRotation(value); }
        static float getScaleY(final View view) { return view.getScaleY(); }
        static float getY(final View view) { return view.getY(); }
        static float getScaleX(final View view) { return view.getScaleX(); }
        static void setScrollY(final View view, final int scrollY) { view.setScrollY(scrollY); }
        static void setX(final View view, final float value) { view.setX(value); }
        static float getRotationX(final View view) { return view.getRotationX(); }
        static float getRotationY(final View view) { return view.getRotationY(); }
        static void setY(final View view, final float value) { view.setY(value); }
        static void setScrollX(final View view, final int scrollX) { view.setScrollX(scrollX); }
        static float getScrollX(final View view) { return view.getScrollX(); }
        static void setPivotX(final View view, final float value) { view.setPivotX(value); }
        static void setRotationX(final View view, final float value) { view.setRotationX(value); }
        static void setAlpha(final View view, final float value) { view.setAlpha(value); }
        static float getRotation(final View view) { return view.getRotation(); }
        static void setScaleY(final View view, final float value) { view.setScaleY(value); }
        static void setScaleX(final View view, final float value) { view.setScaleX(value); }
        static float getTranslationX(final View view) { return view.getTranslationX(); }
    }
    
    /**
     * Private so the class serves only as a holder of static methods.
     */
    private ViewPropertiesCompat() {}
    
    /**
     * Translation is the offset in pixels added to the layout position; layout bounds stay the
     * same.
     */
    public static float getTranslationY(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getTranslationY()
               : ViewPropertiesCompatImpl.getTranslationY(view);
    }
    
    /**
     * View keeps scroll as an int, so the direct path widens it to float.
     */
    public static float getScrollY(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getScrollY()
               : ViewPropertiesCompatImpl.getScrollY(view);
    }
    
    /**
     * On the direct path View returns left plus translationX, e.g. left 100 and translationX 20
     * give 120.
     */
    public static float getX(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getX()
               : ViewPropertiesCompatImpl.getX(view);
    }
    
    /**
     * On the direct path a pivot never set reads as the center, e.g. 100 for a 200-pixel-wide
     * view.
     */
    public static float getPivotX(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getPivotX()
               : ViewPropertiesCompatImpl.getPivotX(view);
    }
    
    /**
     * Alpha runs from 0, fully transparent, to 1, fully opaque.
     */
    public static float getAlpha(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getAlpha()
               : ViewPropertiesCompatImpl.getAlpha(view);
    }
    
    /**
     * Moves only where the view draws; the layout position does not change.
     */
    public static void setTranslationY(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setTranslationY(value);
        } else {
            ViewPropertiesCompatImpl.setTranslationY(view, value);
        }
    }
    
    /**
     * Sets the point that rotation and scale turn around.
     */
    public static void setPivotY(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setPivotY(value);
        } else {
            ViewPropertiesCompatImpl.setPivotY(view, value);
        }
    }
    
    /**
     * Horizontal counterpart of setTranslationY.
     */
    public static void setTranslationX(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setTranslationX(value);
        } else {
            ViewPropertiesCompatImpl.setTranslationX(view, value);
        }
    }
    
    public static float getPivotY(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getPivotY()
               : ViewPropertiesCompatImpl.getPivotY(view);
    }
    
    /**
     * Degrees around the vertical axis through the pivot, which makes a 3D turn.
     */
    public static void setRotationY(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setRotationY(value);
        } else {
            ViewPropertiesCompatImpl.setRotationY(view, value);
        }
    }
    
    /**
     * On the proxy path in-plane rotation is set through setRotationZ, which the direct path calls
     * setRotation.
     */
    public static void setRotation(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setRotationZ(value);
        } else {
            ViewPropertiesCompatImpl.setRotation(view, value);
        }
    }
    
    /**
     * 1 is unscaled; 0.5 draws the view at half height around the pivot.
     */
    public static float getScaleY(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getScaleY()
               : ViewPropertiesCompatImpl.getScaleY(view);
    }
    
    /**
     * On the direct path View returns top plus translationY.
     */
    public static float getY(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getY()
               : ViewPropertiesCompatImpl.getY(view);
    }
    
    public static float getScaleX(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getScaleX()
               : ViewPropertiesCompatImpl.getScaleX(view);
    }
    
    /**
     * Scroll takes whole pixels, so callers must round fractional values themselves.
     */
    public static void setScrollY(final View view, final int scrollY) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setScrollY(scrollY);
        } else {
            ViewPropertiesCompatImpl.setScrollY(view, scrollY);
        }
    }
    
    /**
     * On the direct path View sets translationX so left plus translation equals the value, e.g.
     * left 100 and setX(150) give translationX 50.
     */
    public static void setX(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setX(value);
        } else {
            ViewPropertiesCompatImpl.setX(view, value);
        }
    }
    
    public static float getRotationX(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getRotationX()
               : ViewPropertiesCompatImpl.getRotationX(view);
    }
    
    public static float getRotationY(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getRotationY()
               : ViewPropertiesCompatImpl.getRotationY(view);
    }
    
    /**
     * Vertical counterpart of setX, adjusting translationY against top.
     */
    public static void setY(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setY(value);
        } else {
            ViewPropertiesCompatImpl.setY(view, value);
        }
    }
    
    /**
     * Horizontal counterpart of setScrollY, also in whole pixels.
     */
    public static void setScrollX(final View view, final int scrollX) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setScrollX(scrollX);
        } else {
            ViewPropertiesCompatImpl.setScrollX(view, scrollX);
        }
    }
    
    public static float getScrollX(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getScrollX()
               : ViewPropertiesCompatImpl.getScrollX(view);
    }
    
    /**
     * Changing the pivot moves the point that rotation and scale turn around; it does not move the
     * view.
     */
    public static void setPivotX(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setPivotX(value);
        } else {
            ViewPropertiesCompatImpl.setPivotX(view, value);
        }
    }
    
    /**
     * Degrees around the horizontal axis through the pivot.
     */
    public static void setRotationX(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setRotationX(value);
        } else {
            ViewPropertiesCompatImpl.setRotationX(view, value);
        }
    }
    
    public static void setAlpha(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setAlpha(value);
        } else {
            ViewPropertiesCompatImpl.setAlpha(view, value);
        }
    }
    
    /**
     * Reads the proxy's RotationZ, matching the setter above, so a value set through setRotation
     * reads back here.
     */
    public static float getRotation(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getRotationZ()
               : ViewPropertiesCompatImpl.getRotation(view);
    }
    
    public static void setScaleY(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setScaleY(value);
        } else {
            ViewPropertiesCompatImpl.setScaleY(view, value);
        }
    }
    
    /**
     * Like setScaleY but along the horizontal axis.
     */
    public static void setScaleX(final View view, final float value) {
        if (ViewAnimatorProxy.isPreHoneycomb) {
            ViewAnimatorProxy.getInstance(view).setScaleX(value);
        } else {
            ViewPropertiesCompatImpl.setScaleX(view, value);
        }
    }
    
    public static float getTranslationX(final View view) {
        return ViewAnimatorProxy.isPreHoneycomb ?
               ViewAnimatorProxy.getInstance(view).getTranslationX()
               : ViewPropertiesCompatImpl.getTranslationX(view);
    }
    
}

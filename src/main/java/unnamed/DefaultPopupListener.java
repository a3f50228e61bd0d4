/*
 * Gives each PopupPositionCallback hook a do-nothing default, so subclasses override only the
 * hooks they need. The defaults are no pre-show handling, no anchor point (null), no anchor
 * follow-up, a zero offset and no repositioning.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public abstract class DefaultPopupListener<P extends BasePopupWindow> implements PopupPositionCallback<P> {

    @Override
    public boolean onBeforeShow(P popup, PopupWindow popupWindow, View anchorView, int x, int y, int gravity) {
        return false;
    }

    @Override
    public Point calculateAnchorPoint(P popup, View anchorView, int x, int y) {
        return null;
    }

    @Override
    public void onAnchorPositioned(P popup, View popupView, Point point, int x, int y) {

    }

    @Override
    public int computeOffset(int measuredValue, boolean isMeasureWidth, int gravity) {
        return 0;
    }

    @Override
    public boolean shouldReposition(P popup, View popupView, int x, int y) {
        return false;
    }
}

/*
 * Placement hooks for a BasePopupWindow: calculating and receiving anchor points (both
 * deprecated), deciding whether to reposition, a pre-show hook returning a boolean, and adjusting
 * an offset per axis according to gravity.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public interface PopupPositionCallback<P extends BasePopupWindow> {
    @Deprecated
    Point calculateAnchorPoint(P popup, View anchor, int offsetX, int offsetY);

    @Deprecated
    void onAnchorPositioned(P popup, View anchor, Point anchorPoint, int offsetX, int offsetY);

    boolean shouldReposition(P popup, View anchor, int gravity, int layout);

    boolean onBeforeShow(P popup, PopupWindow popupWindow, View anchor, int xOffset, int yOffset, int gravity);

    int computeOffset(int offset, boolean isXAxis, int gravity);
}

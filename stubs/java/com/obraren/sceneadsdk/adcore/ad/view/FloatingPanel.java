// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry: makes a view
// float over its parent. The view follows the finger when dragged; a touch that doesn't move is a
// click, handed to the listener. close() lets the view go.
package com.obraren.sceneadsdk.adcore.ad.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class FloatingPanel {

    private final View view;
    private View.OnClickListener clickListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatingPanel(View view) {
        this.view = view;
        view.setOnTouchListener(this::onTouch);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void close() {
        view.setOnTouchListener(null);
        clickListener = null;
    }

    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - v.getTranslationX();
                downY = event.getRawY() - v.getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - downX;
                float y = event.getRawY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(x - v.getTranslationX()) > slop || Math.abs(y - v.getTranslationY()) > slop) {
                    dragging = true;
                    v.setTranslationX(x);
                    v.setTranslationY(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && clickListener != null) {
                    clickListener.onClick(v);
                }
                return true;
            default:
                return true;
        }
    }
}

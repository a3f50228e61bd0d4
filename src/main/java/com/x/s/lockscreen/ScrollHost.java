package com.x.s.lockscreen;

import android.view.View;
import android.view.animation.Animation;

/** The lock-screen view that SlideTouchHelper scrolls: its views, its animation and what a finished swipe did. */
public interface ScrollHost {

    /** A swipe finished: 0 opened the left button, 1 the right one, 2 closed the screen. */
    void onScroll(int direction);

    View getScrollView();

    void startScroll(Animation animation);

    View getScrollLeftView();

    View getScrollRightView();

    boolean scrollEnable();
}

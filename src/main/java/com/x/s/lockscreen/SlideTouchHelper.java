package com.x.s.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.x.s.lockscreen.R;

import unnamed.ThreadUtils2;

public class SlideTouchHelper {

    private final int slideDistance;
    private final int touchSlop;
    private float downX;
    private float downY;

    private float scrollX;
    private float scrollY;
    private static final float SWIPE_THRESHOLD_RATIO = 0.333333333333F;
    private static final long SCROLL_BACK_DELAY_MS = 500;

    private static final int SCROLL_MS_PER_SCREEN = 1000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG_HORIZONTAL = 1;
    private static final int STATE_DRAG_VERTICAL = 2;
    private static final int STATE_ANIMATING = 3;

    final ScrollHost host;

    int state = STATE_IDLE;

    boolean leftEnabled = false;
    boolean rightEnabled = false;

    private float startX;
    private float startY;

    public SlideTouchHelper(ScrollHost host) {
        this.host = host;

        Context context = AppContext2.getContext();
        final Resources res = context.getResources();
        slideDistance = res.getDimensionPixelSize(R.dimen.ls_sdk_function_button_click_move_distance);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    final void animateVertical(final View view, final int targetY, final boolean up, final boolean reset) {
        if (view == null) {
            return;
        }
        final float originY = scrollY;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                scrollY = originY + (targetY - originY) * interpolatedTime;
                view.scrollTo(0, (int) scrollY);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                state = STATE_ANIMATING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                state = STATE_IDLE;
                if (up) {
                    if (leftEnabled) {
                        host.onScroll(0);
                    } else if (rightEnabled) {
                        host.onScroll(1);
                    }
                    ThreadUtils2.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateVertical(view, 0, false, false);
                        }
                    }, SCROLL_BACK_DELAY_MS);
                }
                if (reset) {
                    animateVertical(view, 0, false, false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        long duration = (long) ((Math.abs(targetY - originY) / host.getScrollView().getMeasuredHeight()) * SCROLL_MS_PER_SCREEN);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearOutSlowInInterpolator());
        host.startScroll(animation);
    }

    private void animateHorizontal(final View view, final int targetX, final boolean close) {
        if (view == null) {
            return;
        }
        final float originX = scrollX;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                scrollX = originX + (targetX - originX) * interpolatedTime;
                view.scrollTo((int) -scrollX, 0);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                state = STATE_ANIMATING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                state = STATE_IDLE;
                if (close) {
                    host.onScroll(2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        long duration = (long) ((Math.abs(targetX - originX) / host.getScrollView().getMeasuredWidth()) * SCROLL_MS_PER_SCREEN);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearOutSlowInInterpolator());
        host.startScroll(animation);
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (state == STATE_ANIMATING) {
            return true;
        }
        float nowX = event.getX();
        float nowY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = nowX;
                downY = nowY;
                leftEnabled = AppContext2.isPointInView(host.getScrollLeftView(), downX, downY);
                rightEnabled = AppContext2.isPointInView(host.getScrollRightView(), downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_IDLE) {
                    if (nowX - downX > touchSlop) {
                        state = STATE_DRAG_HORIZONTAL;
                        startX = nowX;
                    } else if (downY - nowY > touchSlop) {
                        state = STATE_DRAG_VERTICAL;
                        startY = nowY;
                    }
                } else if (state == STATE_DRAG_HORIZONTAL) {
                    if (!host.scrollEnable()) {
                        state = STATE_IDLE;
                        break;
                    }
                    // 水平移动
                    scrollX = nowX - startX;
                    if (scrollX < 0) {
                        scrollX = 0;
                    }
                    v.scrollTo((int) -scrollX, 0);
                } else if (state == STATE_DRAG_VERTICAL) {
                    if (!host.scrollEnable()) {
                        state = STATE_IDLE;
                        break;
                    }
                    if (!leftEnabled && !rightEnabled) {
                        state = STATE_IDLE;
                        break;
                    }
                    scrollY = startY - nowY;
                    if (scrollY < 0) {
                        scrollY = 0;
                    }
                    v.scrollTo(0, (int) scrollY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (state == STATE_IDLE) {
                    if (leftEnabled || rightEnabled) {
                        animateVertical(host.getScrollView(), slideDistance, false, true);
                    }
                } else if (state == STATE_DRAG_HORIZONTAL) {
                    // 水平移动结束
                    int width = host.getScrollView().getMeasuredWidth();
                    if (scrollX / width < SWIPE_THRESHOLD_RATIO) {
                        if (scrollX != 0) {
                            animateHorizontal(v, 0, false);
                        }
                    } else {
                        if (scrollX != width) {
                            animateHorizontal(v, width, true);
                        }
                    }
                } else if (state == STATE_DRAG_VERTICAL) {
                    int height = host.getScrollView().getMeasuredHeight();
                    if (scrollY / height < SWIPE_THRESHOLD_RATIO) {
                        if (scrollY != 0) {
                            animateVertical(v, 0, false, false);
                        }
                    } else {
                        if (scrollY != height) {
                            animateVertical(v, height, true, false);
                        }
                    }
                }
                state = STATE_IDLE;
                break;
            default:
                break;
        }
        return true;
    }
}

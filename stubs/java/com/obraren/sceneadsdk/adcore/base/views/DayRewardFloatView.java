// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the floating daily-reward badge: shows the reward; it can be dragged while floating is on and a tap hides it.
package com.obraren.sceneadsdk.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

public class DayRewardFloatView extends FrameLayout {

    private final TextView rewardText;
    private boolean floatEnabled = true;
    private float lastX;
    private float lastY;

    public DayRewardFloatView(Context context) {
        this(context, null);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rewardText = new TextView(context);
        rewardText.setGravity(Gravity.CENTER);
        addView(rewardText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> setVisibility(GONE));
    }

    public void setFloatEnabled(boolean enabled) {
        this.floatEnabled = enabled;
    }

    public void bindReward(AdModuleExcitationBean reward) {
        if (reward == null) {
            setVisibility(GONE);
            return;
        }
        rewardText.setText("+" + reward.getReward());
        setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!floatEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}

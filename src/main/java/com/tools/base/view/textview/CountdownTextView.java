package com.tools.base.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that counts whole seconds down to zero, showing the seconds left, and tells its
 * listener when it reaches zero. It counts from the number its text holds when started
 * (DEFAULT_SECONDS when the text holds none).
 */
public class CountdownTextView extends AppCompatTextView {

    public static final int DEFAULT_SECONDS = 3;
    private static final long TICK_MS = 1000;

    public interface CountdownListener {
        void onFinish();
    }

    private CountdownListener listener;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            setText(String.valueOf(secondsLeft));
            if (secondsLeft > 0) {
                postDelayed(this, TICK_MS);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerCountListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void startCountdown() {
        removeCallbacks(tick);
        try {
            secondsLeft = Integer.parseInt(getText().toString().trim());
        } catch (NumberFormatException e) {
            secondsLeft = DEFAULT_SECONDS;
        }
        setText(String.valueOf(secondsLeft));
        postDelayed(tick, TICK_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}

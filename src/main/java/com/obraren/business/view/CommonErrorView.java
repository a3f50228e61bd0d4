package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obraren.business.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Error state of a page: a message and a Retry button; while retrying it shows a progress spinner instead.
 */
public class CommonErrorView extends LinearLayout {

    private TextView messageView;
    private Button retryButton;
    private ProgressBar progressBar;
    private Function0<Unit> retryListener;

    public CommonErrorView(Context context) {
        super(context);
        init(context);
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(getResources().getColor(R.color.common_error_text));
        messageView.setText(R.string.common_error_message);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryButton = new Button(context);
        retryButton.setText(R.string.common_error_retry);
        retryButton.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.invoke();
            }
        });
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRetryListener(Function0<Unit> listener) {
        retryListener = listener;
    }

    /** Shows the error message with the Retry button. */
    public void showError() {
        setVisibility(VISIBLE);
        messageView.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /** Shows the spinner while a retry runs. */
    public void showLoading() {
        setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /** Hides the error state. */
    public void clearError() {
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }
}

/*
 * A clickable view with an image above a label. The constructor reads XML attributes and inflates
 * its binding into itself, and onFinishInflate applies those values and registers the view as its
 * own click listener. On a click, the label's current text is looked up in a map of callbacks, and
 * any match is run through ThreadUtils3.runOnUi. Because callbacks are keyed by label text, one
 * view can act differently as its label changes.
 */
package com.tools.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.R;
import com.tools.base.databinding.LayoutTopimgBottomtextViewBinding;

import java.util.HashMap;

import unnamed.ThreadUtils3;
import unnamed.TextViewUtils;

/**
 * 上图下文的组合控件,点击时按当前文案执行对应的回调
 */
public class TopViewBottomTextView extends FrameLayout implements View.OnClickListener {

    private final LayoutTopimgBottomtextViewBinding binding;
    private final String topTitle;
    private final Drawable topImage;
    private final int titleMarginTop;
    private final int titleGravity;
    private final int titleColor;
    private final int imageRadius;
    /**
     * Keyed by label text; putting an existing key replaces its earlier callback.
     */
    private final HashMap<String, Runnable> callbacks = new HashMap<>();

    public TopViewBottomTextView(Context context) {
        this(context, null);
    }

    public TopViewBottomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopViewBottomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopViewBottomTextView);
        topTitle = typedArray.getString(R.styleable.TopViewBottomTextView_titleTop);
        topImage = typedArray.getDrawable(R.styleable.TopViewBottomTextView_title_img);
        titleMarginTop = typedArray.getDimensionPixelOffset(R.styleable.TopViewBottomTextView_title_MarginTop, getResources().getDimensionPixelOffset(R.dimen.dp_6));
        // Only the value 1 applies the heavier stroke; any other value leaves the label as it is.
        titleGravity = typedArray.getInt(R.styleable.TopViewBottomTextView_titleSizeGravity, 0);
        // When the attribute is absent, the default 0 is a fully transparent color int, which is
        // applied as-is to the label.
        titleColor = typedArray.getColor(R.styleable.TopViewBottomTextView_title_textColor, 0);
        // Used as both the width and the height of the image.
        imageRadius = typedArray.getDimensionPixelOffset(R.styleable.TopViewBottomTextView_title_imgRadius, getResources().getDimensionPixelOffset(R.dimen.dp_48));
        typedArray.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = LayoutTopimgBottomtextViewBinding.inflate(layoutInflater, this, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An empty map skips the lookup, but tracking below still runs.
        if (callbacks.size() > 0) {
            String text = binding.functionTv.getText().toString();
            if (callbacks.containsKey(text)) {
                // The match is on the exact string, including case and whitespace.
                ThreadUtils3.runOnUi(callbacks.get(text));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Click handling is only set up here, so a view built in code with new gets no click
        // listener.
        setOnClickListener(this);
        binding.functionTv.setText(topTitle);
        binding.functionTv.setTextColor(titleColor);
        binding.functionImg.setImageDrawable(topImage);
        if (titleGravity == 1) {
            TextViewUtils.applyStrokeLevel2(binding.functionTv);
        }
        // The cast requires the image's parent in the bound layout to be a LinearLayout; otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.functionImg.getLayoutParams();
        layoutParams.width = imageRadius;
        layoutParams.height = imageRadius;
        binding.functionImg.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.functionTv.getLayoutParams();
        params.topMargin = titleMarginTop;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.functionTv.setLayoutParams(params);
    }

    public void putCallback(String what, Runnable callback) {
        // what must equal the label text exactly at click time for this callback to run.
        callbacks.put(what, callback);
    }

    /** Runs the callback on a click while the label shows the text it shows now. */
    public void setOnClick(Runnable callback) {
        putCallbackForText(callback);
    }

    public void putCallbackForText(Runnable callback) {
        // The text is read at call time, e.g. with the label showing "Share", callback maps to
        // "Share" and stops running once the label changes.
        String text = binding.functionTv.getText().toString();
        callbacks.put(text, callback);
    }
}

package com.tools.base.view.textview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that breaks its text itself where a line is full, character by character, so that
 * text without spaces (Chinese, SSIDs) fills each line.
 */
public class AutoWrapTextView extends AppCompatTextView {

    public AutoWrapTextView(Context context) {
        this(context, null);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows {@code text} broken into lines that fit the view's current width. */
    public void setAdaptiveText(String text) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (text == null || available <= 0) {
            setText(text);
            return;
        }
        TextPaint paint = getPaint();
        StringBuilder out = new StringBuilder();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                out.append(line).append('\n');
                line.setLength(0);
                continue;
            }
            if (line.length() > 0 && paint.measureText(line.toString() + c) > available) {
                out.append(line).append('\n');
                line.setLength(0);
            }
            line.append(c);
        }
        setText(out.append(line).toString());
    }
}

/*
 * Clickable frame that inflates layout_signal_flow_item into itself. Once inflated from XML, it
 * routes clicks through ViewClickHelper to an ARouter navigation to a decoded route path.
 */
package com.obraren.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringCodec;
import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.view.ViewClickHelper;

public class SignalFlow extends FrameLayout {

    public SignalFlow(@NonNull Context context) {
        // Every constructor chains to the three-argument one, which inflates the child layout
        // once.
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for XML inflation, so a SignalFlow built in code gets no click
        // handler.
        new ViewClickHelper(this)
                .setOnClickListener(view -> ARouter.getInstance().build(StringCodec.decode("")).navigation());
    }

    public SignalFlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalFlow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_signal_flow_item, this);
    }
}

// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the "page failed to load" view with a retry button.
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonErrorView extends LinearLayout {

    private final Button retryButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView tip = new TextView(context);
        tip.setText("Page failed to load");
        addView(tip);
        retryButton = new Button(context);
        retryButton.setText("Retry");
        addView(retryButton);
    }

    public void setRetryListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}

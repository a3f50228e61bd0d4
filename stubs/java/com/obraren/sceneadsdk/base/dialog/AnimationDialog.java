// Stand-in for the maker's scene ad SDK (com.obraren.sceneadsdk), which no registry serves: its dialog
// base class. The subclass names its layout and binds its views in init(); the dialog shows the
// layout with a short grow-in animation.
package com.obraren.sceneadsdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;

public abstract class AnimationDialog extends Dialog {

    private static final long ENTER_DURATION_MS = 300;

    public AnimationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The dialog's layout. */
    protected abstract int getLayoutResource();

    /** Binds the views of the layout; runs once the layout is set. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View content = findViewById(android.R.id.content);
        if (content != null) {
            ScaleAnimation grow = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            grow.setDuration(ENTER_DURATION_MS);
            content.startAnimation(grow);
        }
    }
}

/*
 * Base for countdown callbacks that holds its TextView only weakly, so the view can be garbage
 * collected. getTextView then returns null, as it also does when built with null.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class CountdownTextHolder implements CountdownCallback {

    private WeakReference<TextView> mCountdownTvRef;

    public CountdownTextHolder(TextView textview) {
        if (textview != null)
            mCountdownTvRef = new WeakReference<>(textview);
    }

    protected TextView getTextView() {
        return mCountdownTvRef == null ? null : mCountdownTvRef.get();
    }

}

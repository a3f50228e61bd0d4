/*
 * Abstract animator base holding an optional listener list. The list is created on the first add
 * and set back to null when it empties, so getListeners can return null. Subclasses supply the
 * started state, seeking, duration, start delay and interpolator. start, end, pause, resume,
 * cancel and setTarget do nothing here. A clone gets its own list that holds the same listener
 * objects.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class Animator2
implements Cloneable {
    /**
     * Null means no listeners have been added, or every listener has since been removed.
     */
    ArrayList<AnimatorListener> listeners = null;

    public void clearListeners() {
        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
    }

    public void addListener(AnimatorListener animatorListener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.add(animatorListener);
    }

    public Animator2 clone() {
        try {
            ArrayList<AnimatorListener> arrayList;
            // super.clone copies only the list reference, so the list is rebuilt below; otherwise
            // adding or removing on the copy would change the original.
            Animator2 animator2 = (Animator2)super.clone();
            if (this.listeners != null) {
                arrayList = this.listeners;
                animator2.listeners = new ArrayList();
                int n = arrayList.size();
                for (int i = 0; i < n; ++i) {
                    animator2.listeners.add(arrayList.get(i));
                }
            }
            return animator2;
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public void end() {
    }

    public ArrayList<AnimatorListener> getListeners() {
        return this.listeners;
    }

    /**
     * Running is treated as the same as started; there is no separate running state.
     */
    public boolean isRunning() {
        return this.isStarted();
    }

    public abstract boolean isStarted();

    public void pause() {
    }

    public void removeListener(AnimatorListener animatorListener) {
        if (this.listeners == null) {
            return;
        }
        this.listeners.remove(animatorListener);
        // Goes back to null once the last listener is removed, which matches the state before any
        // add.
        if (this.listeners.size() == 0) {
            this.listeners = null;
        }
    }

    public void resume() {
    }

    public abstract void seek(long l);

    public abstract Animator2 setDuration(long l);

    public abstract void setInterpolator(Interpolator interpolator);

    public void setTarget(Object object) {
    }

    public void start() {
    }

    public abstract long getStartDelay();

    public abstract long getDuration();

    public void cancel() {
    }

    public static interface AnimatorListener {
        void onAnimationStart(Animator2 animation);

        void onAnimationEnd(Animator2 animation);

        void onAnimationCancel(Animator2 animation);

        void onAnimationRepeat(Animator2 animation);
    }
}

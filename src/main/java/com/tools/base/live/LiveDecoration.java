/*
 * Adds a one-shot forever observation to Live. observeForeverOnce wraps the caller's observer in
 * OnceObserver, which forwards the first value it receives, then unregisters itself from the
 * source and drops both references.
 */
package com.tools.base.live;

import androidx.lifecycle.Observer;

import com.obraren.tool.base.live.Live;

import org.jetbrains.annotations.NotNull;

public class LiveDecoration<T> extends Live<T> {
    private static class OnceObserver<T> implements Observer<T> {
        private Live<T> liveSource;
        private Observer<? super T> observer;
        private final boolean oneShot;

        public OnceObserver(Live<T> liveSource, Observer<? super T> observer) {
            this(liveSource, observer, false);
        }

        public OnceObserver(Live<T> liveSource, Observer<? super T> observer, boolean oneShot) {
            this.liveSource = liveSource;
            this.observer = observer;
            this.oneShot = oneShot;
        }

        @Override
        public void onChanged(T t) {
            observer.onChanged(t);
            if (oneShot) {
                // 将自己移除订阅
                liveSource.removeObserver(this);
                // Clearing both references after removal means the spent wrapper no longer holds
                // the source or the caller's observer.
                liveSource = null;
                observer = null;
            }
        }
    }

    /**
     * 将某个observer来observer一次, 接受一次数据之后就拿到了结果, 不再接受后续通知
     *
     * @param observer 观察者
     */
    public void observeForeverOnce(@NotNull Observer<? super T> observer) {
        Observer<? super T> oneShotObserver = new OnceObserver<T>(this, observer, true);
        // Registration is not tied to any lifecycle, so if no value ever arrives, the wrapper
        // stays registered.
        super.observeForever(oneShotObserver);
    }
}

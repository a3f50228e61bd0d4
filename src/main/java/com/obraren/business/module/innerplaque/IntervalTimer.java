/*
 * Counts down from a total to zero on an RxJava interval. It delivers each remaining count to a
 * tick callback on the Android main thread and calls a finish callback after the last one. start()
 * runs the first chain, and pause() disposes it and adds the last raw tick to accumulatedOffset.
 * resume() then builds a shorter chain whose counts continue from where the pause left off. Both
 * chains share the offset, the last tick and the paused and subscribed flags, and start() on a
 * paused timer restarts from the full count instead of resuming.
 */
package com.obraren.business.module.innerplaque;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 基于rxjava的定时器
 */
public class IntervalTimer {
    /**
     * Starting value of the countdown; a chain emits totalCount + 1 values, down to and including
     * 0.
     */
    private final long totalCount;
    private final long period;
    private final long initialDelay;
    private final TimeUnit timeUnit;
    private final Action onFinishAction;
    private final Consumer<Long> onTickConsumer;
    private final Consumer<Throwable> onErrorConsumer;

    /**
     * Holds the current chain; while it is live, start() and resume() do not build another.
     */
    private Disposable disposable;
    //最近一次的计数
    private long lastTick = 0;
    //累积暂停差
    private long accumulatedOffset = 0;
    //是否已暂停
    private boolean paused = false;
    //是否订阅了事件(订阅后才可能被暂停)
    private boolean subscribed = false;

    private IntervalTimer(Builder builder) {
        this.totalCount = builder.totalCount;
        this.period = builder.period;
        this.initialDelay = builder.initialDelay;
        this.timeUnit = builder.timeUnit;
        this.onFinishAction = builder.finishAction;
        this.onTickConsumer = builder.tickConsumer;
        this.onErrorConsumer = builder.errorConsumer;
    }

    public static final class Builder {
        /**
         * Defaults: 60 ticks of 1 second each, no initial delay and no callbacks.
         */
        private long totalCount = 60;
        private long period = 1;//间隔
        private long initialDelay = 0;
        private TimeUnit timeUnit = TimeUnit.SECONDS;
        private Action finishAction;
        private Consumer<Long> tickConsumer;
        private Consumer<Throwable> errorConsumer;

        /**
         * Package-private, so code outside the package gets a Builder through builder().
         */
        Builder() {
        }

        public Builder setTotalCount(int count) {
            this.totalCount = count;
            return this;
        }

        public Builder setPeriod(int period) {
            this.period = period;
            return this;
        }

        public Builder setInitialDelay(int initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        /**
         * A callback left null is simply skipped when its event happens.
         */
        public Builder onFinish(Action action) {
            this.finishAction = action;
            return this;
        }

        public Builder onTick(Consumer<Long> consumer) {
            this.tickConsumer = consumer;
            return this;
        }

        public Builder onError(Consumer<Throwable> consumer) {
            this.errorConsumer = consumer;
            return this;
        }

        public IntervalTimer build() {
            return new IntervalTimer(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 重置倒计时
     */
    public void reset() {
        // Clears only the pause bookkeeping; it does not dispose a running chain.
        paused = false;
        accumulatedOffset = 0;
        lastTick = 0;
        subscribed = false;
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        // Only a paused timer is reset; cancelling a running one keeps lastTick, the offset and
        // the subscribed flag.
        if (disposable != null) {
            disposable.dispose();
        }
        if (paused) {
            reset();
        }
    }

    /**
     * 开始倒计时
     */
    public IntervalTimer start() {
        // 如果停止了，则重新开始
        if (paused) {
            // restart() cancels, which resets the paused state, and then calls start() again, so
            // counting begins from totalCount.
            return restart();
        }
        //如果已经在分发事件，则不再执行
        if (disposable != null && !disposable.isDisposed()) {
            return this;
        }
        // With totalCount 60, take(61) passes the raw ticks 0..60, which toRemaining maps to
        // 60..0.
        disposable = Observable.interval(initialDelay, period, timeUnit)
                .subscribeOn(Schedulers.single())
                .take(totalCount + 1)
                .map(this::toRemaining)
                .doOnSubscribe(this::markSubscribed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchTick,
                        this::notifyError,
                        this::notifyComplete);
        return this;
    }

    /**
     * 计时器是否已暂停
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 恢复计时，可选操作
     */
    public void resume() {
        if (!paused) {
            return;
        }
        // paused is cleared before the disposable check; pause() already disposed the old chain,
        // so a new one is built below.
        paused = false;
        //如果已经在分发事件，则不再执行
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Paused at raw tick 10 with totalCount 60, the offset is 10, so take(51) passes ticks
        // 0..50 and toRemainingAfterPause yields 50..0. The initial delay applies again, and
        // subscribed stays true from the first chain, so pause() keeps working.
        disposable = Observable.interval(initialDelay, period, timeUnit)
                .subscribeOn(Schedulers.single())
                .take(totalCount + 1 - accumulatedOffset)
                .map(this::toRemainingAfterPause)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchResumedTick, this::resetAndNotifyError, this::finishTimer);
    }

    /**
     * 重新启动计时器，可选操作
     */
    public IntervalTimer restart() {
        cancel();
        return start();
    }

    /**
     * 暂停计时器
     */
    public void pause() {
        // Ignored until the first chain has subscribed, since there is no tick to offset yet.
        if (paused || !subscribed) {
            return;
        }
        // cancel() runs while paused is still false, so it disposes the chain without resetting
        // the counters.
        cancel();
        paused = true;
        // Adds the raw tick of the current chain; pausing again at raw tick 5 of a resumed chain
        // raises an offset of 10 to 15.
        accumulatedOffset += lastTick;
    }

    /**
     * Stores the raw tick for pause() and returns the remaining count.
     */
    private Long toRemaining(Long tick) throws Exception {
        lastTick = tick;
        return totalCount - tick;
    }

    private Long toRemainingAfterPause(Long tick) throws Exception {
        lastTick = tick;
        return totalCount - tick - accumulatedOffset;
    }

    private void markSubscribed(Disposable disposable) throws Exception {
        subscribed = true;
    }

    /**
     * Receives the remaining count, so 0 is the final value, and the offset is cleared then.
     */
    private void dispatchTick(Long tick) throws Exception {
        if (tick == 0) {
            accumulatedOffset = 0;
        }
        if (onTickConsumer != null) {
            onTickConsumer.accept(tick);
        }
    }

    /**
     * Same handling, applied to values from the resumed chain.
     */
    private void dispatchResumedTick(Long tick) throws Exception {
        if (tick == 0) {
            accumulatedOffset = 0;
        }
        if (onTickConsumer != null) {
            onTickConsumer.accept(tick);
        }
    }

    /**
     * An error on a resumed chain resets all state before notifying; notifyError, used by the
     * first chain, does not.
     */
    private void resetAndNotifyError(Throwable throwable) throws Exception {
        reset();
        if (onErrorConsumer != null) {
            onErrorConsumer.accept(throwable);
        }
    }

    /**
     * Completion of a resumed chain resets the state; the first chain completes through
     * notifyComplete, which leaves it as is.
     */
    private void finishTimer() throws Exception {
        reset();
        if (onFinishAction != null) {
            onFinishAction.run();
        }
    }

    private void notifyError(Throwable throwable) throws Exception {
        if (onErrorConsumer != null) {
            onErrorConsumer.accept(throwable);
        }
    }

    private void notifyComplete() throws Exception {
        if (onFinishAction != null) {
            onFinishAction.run();
        }
    }
}

/*
 * Turns BaseTicker ticks into progress callbacks: each onTick reports to an optional
 * ProgressListener the time elapsed since a start point and the gap since the previously reported
 * tick.
 */
package unnamed;

/**
 * 时间刻度的辅助类
 *
 * @see BaseTicker
 */
public class ProgressTicker extends BaseTicker {

    private long lastTickTime = -1L;
    private ProgressListener listener;

    @Override
    boolean onTick(long tick) {
        // First tick only. With presetTime 500 and tick 1000, startTime becomes 500, so the total
        // starts at 500, and presetTime is then set to -1.
        if (tickState == 0) { // 首次进入
            tickState = 1;
            if (presetTime < 0) {
                startTime = tick; // 从0计时
            } else {
                startTime = tick - presetTime; // 从预定时间开始计时
                presetTime = -1L; // 接下来的作为连续时间处理
            }
        }

        if (null != listener) {
            long totalED = tick - startTime;
            long delta = 0L;
            // delta is 0 on the first callback, and lastTickTime only advances while a listener is
            // set.
            if (lastTickTime >= 0) {
                delta = tick - lastTickTime;
            }
            lastTickTime = tick;
            listener.onProgress(this, totalED, delta);
        }

        return false;
    }

    @Override
    void onRateChanged(float rate) {
    }

    @Override
    void onReset() {

    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {
        /**
         * 进度更新
         *
         * @param ticker [ProgressTicker]
         * @param total  [Long] 总的进度
         * @param delta  [Long] 距上次回调的时间差
         */
        void onProgress(ProgressTicker ticker, long total, long delta);
    }
}

package com.liulishuo.filedownloader;

import android.os.SystemClock;

/**
 * Tracks transfer speed in bytes per millisecond: sampled speed via update, whole-transfer average
 * via end.
 */
public class ue29 implements IDownloadSpeed.Monitor, IDownloadSpeed.Lookup {
    // bytes at the last sample
    private long п;
    // time of the last sample, 0 when not sampling
    private long Ѥ;
    private long ᢟ;
    // start time of the whole transfer
    private long ℕ;
    // bytes at the start of the whole transfer
    private long ษ;
    // current speed
    private int ᝁ;
    // minimal sampling interval in milliseconds
    private int ጩ = 1000;

    @Override
    public int getSpeed() {
        return this.ᝁ;
    }

    @Override
    public void setMinIntervalUpdateSpeed(int interval) {
        ጩ = interval;
    }


    @Override
    public void start(long startBytes) {
        this.ℕ = SystemClock.uptimeMillis();
        this.ษ = startBytes;
    }

    @Override
    public void reset() {
        this.Ѥ = 0;
        this.ᝁ = 0;
    }


    @Override
    public void update(long currentBytes) {
        // A non-positive interval turns sampling off entirely.
        if (this.ጩ <= 0) {
            return;
        }
        // the first call after a reset always takes a sample
        boolean sample = this.Ѥ == 0;
        if (this.Ѥ != 0) {
            long samplePeriod = SystemClock.uptimeMillis() - this.Ѥ;
            if (samplePeriod >= this.ጩ) {
                sample = true;
            } else {
                // While the speed is still 0, sample as soon as any time has passed, so a first
                // figure appears without waiting a full interval.
                if (this.ᝁ == 0 && samplePeriod > 0) {
                    sample = true;
                }
            }
            if (sample) {
                // calc current speed
                this.ᝁ = (int) ((currentBytes - this.п) / samplePeriod);
                // Negative when currentBytes is below the last sample; clamp to 0.
                this.ᝁ = Math.max(0, ᝁ);
            }
        }
        if (sample) {
            this.п = currentBytes;
            this.Ѥ = SystemClock.uptimeMillis();
        }
    }


    @Override
    public void end(long lastBytes) {
        if (this.ℕ <= 0) {
            return; // illegal state
        }
        long transmittedBytes = lastBytes - this.ษ;
        // The next update then takes a fresh sample.
        this.Ѥ = 0; // reset to initial state
        long elapsedTime = SystemClock.uptimeMillis() - this.ℕ;
        if (elapsedTime <= 0) {
            this.ᝁ = (int) transmittedBytes;
        } else {
            // 10000 bytes over 2000 ms gives an average of 5.
            this.ᝁ = (int) (transmittedBytes / elapsedTime);
        }
    }
}

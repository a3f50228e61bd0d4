package com.liulishuo.filedownloader;

import android.os.SystemClock;

/**
 * Tracks transfer speed in bytes per millisecond: sampled speed via update, whole-transfer average
 * via end.
 */
public class DownloadSpeedMonitor implements IDownloadSpeed.Monitor, IDownloadSpeed.Lookup {
    // bytes at the last sample
    private long mLastRefreshSofarBytes;
    // time of the last sample, 0 when not sampling
    private long mLastRefreshTime;
    private long mTotalBytes;
    // start time of the whole transfer
    private long mStartTime;
    // bytes at the start of the whole transfer
    private long mStartSofarBytes;
    // current speed
    private int mSpeed;
    // minimal sampling interval in milliseconds
    private int mMinIntervalUpdateSpeed = 1000;

    @Override
    public int getSpeed() {
        return this.mSpeed;
    }

    @Override
    public void setMinIntervalUpdateSpeed(int interval) {
        mMinIntervalUpdateSpeed = interval;
    }


    @Override
    public void start(long startBytes) {
        this.mStartTime = SystemClock.uptimeMillis();
        this.mStartSofarBytes = startBytes;
    }

    @Override
    public void reset() {
        this.mLastRefreshTime = 0;
        this.mSpeed = 0;
    }


    @Override
    public void update(long currentBytes) {
        // A non-positive interval turns sampling off entirely.
        if (this.mMinIntervalUpdateSpeed <= 0) {
            return;
        }
        // the first call after a reset always takes a sample
        boolean sample = this.mLastRefreshTime == 0;
        if (this.mLastRefreshTime != 0) {
            long samplePeriod = SystemClock.uptimeMillis() - this.mLastRefreshTime;
            if (samplePeriod >= this.mMinIntervalUpdateSpeed) {
                sample = true;
            } else {
                // While the speed is still 0, sample as soon as any time has passed, so a first
                // figure appears without waiting a full interval.
                if (this.mSpeed == 0 && samplePeriod > 0) {
                    sample = true;
                }
            }
            if (sample) {
                // calc current speed
                this.mSpeed = (int) ((currentBytes - this.mLastRefreshSofarBytes) / samplePeriod);
                // Negative when currentBytes is below the last sample; clamp to 0.
                this.mSpeed = Math.max(0, mSpeed);
            }
        }
        if (sample) {
            this.mLastRefreshSofarBytes = currentBytes;
            this.mLastRefreshTime = SystemClock.uptimeMillis();
        }
    }


    @Override
    public void end(long lastBytes) {
        if (this.mStartTime <= 0) {
            return; // illegal state
        }
        long transmittedBytes = lastBytes - this.mStartSofarBytes;
        // The next update then takes a fresh sample.
        this.mLastRefreshTime = 0; // reset to initial state
        long elapsedTime = SystemClock.uptimeMillis() - this.mStartTime;
        if (elapsedTime <= 0) {
            this.mSpeed = (int) transmittedBytes;
        } else {
            // 10000 bytes over 2000 ms gives an average of 5.
            this.mSpeed = (int) (transmittedBytes / elapsedTime);
        }
    }
}

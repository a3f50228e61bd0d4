package com.obraren.business.module.freewifi;

import android.content.Context;
import android.content.Intent;

import com.obraren.app.StringCodec;
import com.obraren.business.module.freewifi.widget.NewUserProcessFreeWiFiActivity;

import unnamed.AppContextHolder;

/**
 * The free-WiFi video flow: starting it brings up its screen; it keeps whether it runs, is paused or
 * has finished, whether the launch page was opened from it, and how many times it was started.
 */
public class FreeVideoShowManager {

    private static final int MAX_SHOW_COUNT = 3;

    public enum FinishType {
        /** Ended from outside the video page (e.g. the show limit was reached). */
        OUTSIDE
    }

    private enum State {
        IDLE, RUNNING, PAUSED, FINISHED
    }

    private static volatile FreeVideoShowManager instance;

    private boolean initialized;
    private boolean preloaded;
    private boolean launchedFromFlow;
    private int flowCount;
    private State state = State.IDLE;
    private FinishType finishType;

    public static FreeVideoShowManager getInstance() {
        if (instance == null) {
            synchronized (FreeVideoShowManager.class) {
                if (instance == null) {
                    instance = new FreeVideoShowManager();
                }
            }
        }
        return instance;
    }

    public static int getMaxShowCount() {
        return MAX_SHOW_COUNT;
    }

    public synchronized void init() {
        initialized = true;
    }

    public synchronized void preload() {
        preloaded = true;
    }

    /** Starts the flow, its free-WiFi screen, unless it has finished or ran its maximum number of times. */
    public synchronized void startFlow() {
        if (state == State.FINISHED || flowCount >= MAX_SHOW_COUNT) {
            return;
        }
        flowCount++;
        state = State.RUNNING;
        Context context = AppContextHolder.getContext();
        context.startActivity(NewUserProcessFreeWiFiActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public synchronized void pauseVideo() {
        if (state == State.RUNNING) {
            state = State.PAUSED;
        }
    }

    public synchronized void resumeVideo() {
        if (state == State.PAUSED) {
            state = State.RUNNING;
        }
    }

    public void onAppBackground() {
        pauseVideo();
    }

    /** Notes whether the launch intent came from the flow (the extra that the flow's screen puts on it). */
    public synchronized void handleIntent(Intent intent) {
        launchedFromFlow = intent != null && intent.getBooleanExtra(StringCodec.decodeText(""), false);
    }

    /** Back on the launch page from the flow: the video goes on. */
    public void onLaunchResume(Intent intent) {
        if (launchedFromFlow) {
            resumeVideo();
        }
    }

    /** The splash hides the video: it pauses. */
    public void onSplashShow(Intent intent) {
        pauseVideo();
    }

    public synchronized void onVideoActivityDestroyed() {
        if (state == State.RUNNING || state == State.PAUSED) {
            state = State.IDLE;
        }
    }

    public synchronized void finish(FinishType type) {
        state = State.FINISHED;
        finishType = type;
    }
}

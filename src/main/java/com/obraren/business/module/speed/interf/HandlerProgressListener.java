/*
 * Turns raw progress calls into start, throttled update and done callbacks delivered on the main
 * thread. onProgress is called by the reader, such as ProgressResponseBody in this package. Each
 * call wraps the figures in a ProgressModel message and posts it to a handler. Three kinds are
 * posted: MSG_START on the first call, MSG_UPDATE once 100 ms have passed since the last start or
 * update, and MSG_DONE whenever done is true. The nested IndexedProgressHandler unpacks each
 * message through ProgressHandler and calls onStart, onUpdate or onDone with this instance's
 * request id. cancel stops further posting but does not remove messages already queued.
 */
package com.obraren.business.module.speed.interf;

import android.os.Handler;
import android.os.Message;

public abstract class HandlerProgressListener implements ProgressListener {
    /**
     * Adapts ProgressHandler's callbacks to the listener's id-carrying ones, passing the index
     * fixed at construction; being static it holds no implicit outer reference, and
     * ProgressHandler keeps the listener only weakly.
     */
    private static class IndexedProgressHandler extends com.obraren.business.module.speed.interf.ProgressHandler {
        private final int index;

        public IndexedProgressHandler(final com.obraren.business.module.speed.interf.HandlerProgressListener listener, final int index) {
            super(listener);
            this.index = index;
        }

        @Override
        public void onUpdate(final com.obraren.business.module.speed.interf.HandlerProgressListener listener, final long currentBytes, final long contentLength, final boolean done) {
            if (listener != null) {
                listener.onUpdate(index, currentBytes, contentLength, done);
            }
        }

        @Override
        public void onDone(final com.obraren.business.module.speed.interf.HandlerProgressListener listener, final long currentBytes, final long contentLength, final boolean done) {
            if (listener != null) {
                listener.onDone(index, currentBytes, contentLength, done);
            }
        }

        @Override
        public void onStart(final com.obraren.business.module.speed.interf.HandlerProgressListener listener, final long currentBytes, final long contentLength, final boolean done) {
            if (listener != null) {
                listener.onStart(index, currentBytes, contentLength, done);
            }
        }
    }

    /**
     * Minimum gap between two MSG_UPDATE posts; reports arriving sooner are dropped, though a
     * final done report still yields MSG_DONE.
     */
    private static final int MIN_UPDATE_INTERVAL_MS = 100;
    private boolean started = false;
    /**
     * Shared across instances, so each listener gets a distinct id starting at 1, even when built
     * on different threads.
     */
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_REQUEST_ID = new java.util.concurrent.atomic.AtomicInteger();
    private final int requestId = NEXT_REQUEST_ID.incrementAndGet();
    private long lastUpdateTime = System.currentTimeMillis();
    private boolean cancelled = false;
    /**
     * Fields initialise in textual order, so requestId is already assigned when the handler is
     * built here.
     */
    private final Handler handler = new IndexedProgressHandler(this, requestId);

    @Override
    public void onProgress(final long currentBytes, final long contentLength, final boolean done) {
        if (isCancelled()) {
            return;
        }
        if (!started) {
            started = true;
            // Restarting the clock makes the first update wait 100 ms after the start; e.g. start
            // at t=0, calls at t=40 and t=90 post nothing, and a call at t=120 posts MSG_UPDATE.
            lastUpdateTime = System.currentTimeMillis();
            // send start
            final Message startMsg = Message.obtain();
            startMsg.obj = new ProgressModel(currentBytes, contentLength, done);
            startMsg.what = com.obraren.business.module.speed.interf.ProgressHandler.MSG_START;
            handler.sendMessage(startMsg);
        }

        if (System.currentTimeMillis() - lastUpdateTime >= MIN_UPDATE_INTERVAL_MS) {
            lastUpdateTime = System.currentTimeMillis();
            final Message updateMsg = Message.obtain();
            updateMsg.obj = new ProgressModel(currentBytes, contentLength, done);
            updateMsg.what = com.obraren.business.module.speed.interf.ProgressHandler.MSG_UPDATE;
            handler.sendMessage(updateMsg);
        }

        // Every call with done true posts MSG_DONE, so a source that reports done twice produces
        // two onDone callbacks.
        if (done) {
            final Message doneMsg = Message.obtain();
            doneMsg.obj = new ProgressModel(currentBytes, contentLength, done);
            doneMsg.what = com.obraren.business.module.speed.interf.ProgressHandler.MSG_DONE;
            handler.sendMessage(doneMsg);
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Runs on the main thread with this instance's request id; consecutive updates are posted at
     * least 100 ms apart.
     */
    public abstract void onUpdate(int id, long currentBytes, long contentLength, boolean done);

    /**
     * Runs at most once per instance, for the first report; the default does nothing.
     */
    public void onStart(int id, long currentBytes, long contentLength, boolean done) {

    }


    /**
     * Runs for each done report; the default does nothing.
     */
    public void onDone(int id, long currentBytes, long contentLength, boolean done) {

    }

}

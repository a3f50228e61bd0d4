/*
 * Main-thread Handler base that unpacks ProgressModel messages posted by HandlerProgressListener.
 * It routes each of the three what codes, together with the listener, to the matching abstract
 * callback. The listener is held weakly, so once it has been collected, queued messages for it are
 * discarded. Any other what code goes to the default Handler handling.
 */
package com.obraren.business.module.speed.interf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    /**
     * Codes shared with HandlerProgressListener, which sets them as Message.what.
     */
    public static final int MSG_UPDATE = 1;
    public static final int MSG_START = 2;
    public static final int MSG_DONE = 3;

    private final WeakReference<HandlerProgressListener> listenerRef;

    public ProgressHandler(HandlerProgressListener listener) {
        // The main looper makes every callback run on the UI thread whatever thread posted, and
        // lets the handler be built on threads that have no looper.
        super(Looper.getMainLooper());
        // A weak reference does not keep the listener alive while messages wait in the queue.
        listenerRef = new WeakReference(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE:
                // Null once the listener has been collected; the message is then dropped.
                HandlerProgressListener listener = listenerRef.get();
                if (null != listener) {
                    // For these codes msg.obj must be a ProgressModel, or the cast throws.
                    ProgressModel model = (ProgressModel) msg.obj;
                    onUpdate(listener, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                }
                break;
            case MSG_START:
                listener = listenerRef.get();
                if (null != listener) {
                    ProgressModel model = (ProgressModel) msg.obj;
                    onStart(listener, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                }
                break;
            case MSG_DONE:
                listener = listenerRef.get();
                if (null != listener) {
                    ProgressModel model = (ProgressModel) msg.obj;
                    onDone(listener, model.getCurrentBytes(), model.getContentLength(), model.isDone());
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void onUpdate(HandlerProgressListener listener, long currentBytes, long contentLength, boolean done);

    public abstract void onDone(HandlerProgressListener listener,long currentBytes, long contentLength, boolean done);

    public abstract void onStart(HandlerProgressListener listener,long currentBytes, long contentLength, boolean done);
}

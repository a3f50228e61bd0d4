/*
 * Waits for a change notification on one content URI, reads the response there through
 * ContentUriReader, passes it with the stored params to the Callback, then unregisters itself. All
 * observers share one background HandlerThread for their notifications.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.nearme.instant.router.callback.Callback;

import java.util.Map;

public final class InstantUriObserver extends ContentObserver {

    private static Handler workHandler;

    private static HandlerThread workThread;

    private static final Object threadLock = new Object();

    /**
     * Creates the thread on first use and again if it has died. threadLock makes concurrent
     * constructors share one thread and handler.
     */
    private static Handler getHandler() {
        synchronized (threadLock) {
            if (workThread == null || !workThread.isAlive()) {
                workThread = new HandlerThread("instant_callback");
                workThread.start();

                Looper looper = workThread.getLooper();
                if (looper != null) {
                    workHandler = new Handler(looper);
                } else {
                    workHandler = new Handler();
                }
            }
            return workHandler;
        }
    }

    private Callback callback;

    private Map<String, Object> params;

    private Context context;

    private Uri uri;

    public InstantUriObserver(Context context, Map<String, Object> params, Callback callback, Uri uri) {
        super(getHandler());
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // A notification without a URI is routed to the URI version with the watched URI; if none
        // is stored, the observer just unregisters.
        if (uri != null) {
            onChange(selfChange, uri);
        } else if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Changes for other URIs are ignored and the observer stays registered; a matching change
        // is answered once, then the observer is removed.
        if (this.uri != null && this.uri.equals(uri) && context != null) {
            if (callback != null) {
                callback.onResponse(params, ContentUriReader.readResponse(context, uri));
            }
            context.getContentResolver().unregisterContentObserver(this);
        }
    }
}

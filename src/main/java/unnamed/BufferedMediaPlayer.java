/*
 * Wraps MediaPlayer so that player events fired before a listener is set are not lost. The
 * constructor registers one private dispatcher as all five platform listeners, and the public
 * setters only store the caller's listener inside that dispatcher. When an event arrives and no
 * listener is stored, the dispatcher keeps that event's latest arguments in a pending record.
 * Setting a listener later replays the record once and then discards it. release clears the stored
 * listeners after the platform player is released.
 */
package unnamed;

import android.media.MediaPlayer;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 带缓冲机制的MediaPlayer
 */
public class BufferedMediaPlayer extends MediaPlayer {

    /**
     * The one object the platform calls back; it holds the caller's listeners and the pending
     * record for each of the five event types.
     */
    private final ListenerDispatcher impl;

    public BufferedMediaPlayer() {
        super();
        impl = new ListenerDispatcher();
        // These call super because this class overrides the setters; the overridden versions would
        // only store the dispatcher inside itself, and the platform would never get it.
        super.setOnBufferingUpdateListener(impl);
        super.setOnCompletionListener(impl);
        super.setOnVideoSizeChangedListener(impl);
        super.setOnErrorListener(impl);
        super.setOnPreparedListener(impl);
    }

    @Override
    public void release() {
        super.release();
        // Only the listeners are dropped; any pending records stay in the dispatcher.
        impl.clearListeners();
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener bufferingListener) {
        // Does not call super: the platform keeps the dispatcher as its listener. A stored
        // buffering update is replayed to the new listener at once, on the thread that calls this
        // setter.
        impl.setBufferingListener(bufferingListener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        impl.setCompletionListener(completionListener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener errorListener) {
        impl.setErrorListener(errorListener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        impl.setPreparedListener(preparedListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeListener) {
        impl.setVideoSizeListener(videoSizeListener);
    }

    /**
     * For each event it either forwards to the stored listener or, when none is set, overwrites a
     * pending record that is created on first use.
     */
    private static final class ListenerDispatcher implements MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {

        private MediaPlayer.OnCompletionListener completionListener;
        private PendingEvent completionEvent;
        private MediaPlayer.OnBufferingUpdateListener bufferingListener;
        private BufferingInfo bufferingInfo;
        private MediaPlayer.OnPreparedListener preparedListener;
        private PendingEvent preparedEvent;
        private MediaPlayer.OnErrorListener errorListener;
        private ErrorInfo2 errorInfo;
        private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
        private VideoSizeInfo videoSizeInfo;

        private ListenerDispatcher() {

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            } else {
                // The record is reused, so only the newest update survives: updates at 30 and then
                // 60 with no listener leave 60, and that is all a listener set later receives.
                if (bufferingInfo == null) {
                    bufferingInfo = new BufferingInfo();
                }

                bufferingInfo.player = mp;
                bufferingInfo.percent = percent;
            }
            // Logged on both paths, whether the update was forwarded or stored.
            LogUtils.logi(null, StringCodec.decodeText("") + percent);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {

            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            } else {
                if (preparedEvent == null) {
                    preparedEvent = new PendingEvent();
                }
                preparedEvent.player = mp;
            }
            LogUtils.logi(null, StringCodec.decodeText(""));
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            } else {
                if (completionEvent == null) {
                    completionEvent = new PendingEvent();
                }
                completionEvent.player = mp;
            }
            LogUtils.logi(null, StringCodec.decodeText(""));

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.logi(null, StringCodec.decodeText("") + what + StringCodec.decodeText("") + extra);
            if (errorListener != null) {
                // The listener's return value goes straight back to the platform, so it decides
                // whether the error counts as handled.
                return errorListener.onError(mp, what, extra);
            }
            if (errorInfo == null) {
                errorInfo = new ErrorInfo2();
            }
            errorInfo.player = mp;
            errorInfo.what = what;
            errorInfo.extra = extra;
            // With no listener yet, the error is stored and false is returned, which tells the
            // platform the error was not handled.
            return false;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height);
            } else {
                if (videoSizeInfo == null) {
                    videoSizeInfo = new VideoSizeInfo();
                }
                videoSizeInfo.player = mp;
                videoSizeInfo.width = width;
                videoSizeInfo.height = height;
            }
            LogUtils.logi(null, StringCodec.decodeText("") + width + StringCodec.decodeText("") + height);
        }

        private void setBufferingListener(MediaPlayer.OnBufferingUpdateListener listener) {
            this.bufferingListener = listener;
            // Replay needs both a non-null listener and a stored event. The record is then set to
            // null, so each stored event is delivered at most once. Passing null only detaches the
            // listener and keeps any stored event for the next one.
            if (listener != null && bufferingInfo != null) {
                listener.onBufferingUpdate(bufferingInfo.player, bufferingInfo.percent);
                bufferingInfo = null;
            }
        }

        private void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
            this.completionListener = listener;
            if (listener != null && completionEvent != null) {
                completionListener.onCompletion(completionEvent.player);
                completionEvent = null;
            }
        }

        private void setErrorListener(MediaPlayer.OnErrorListener listener) {
            this.errorListener = listener;
            if (listener != null && errorInfo != null) {
                // The replayed error's return value is ignored, because the platform already got
                // false when the error happened.
                errorListener.onError(errorInfo.player, errorInfo.what, errorInfo.extra);
                errorInfo = null;
            }
        }

        private void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
            // The parameter has the same name as the field, so this assignment must keep its this
            // qualifier.
            this.preparedListener = preparedListener;
            if (preparedListener != null && preparedEvent != null) {
                preparedListener.onPrepared(preparedEvent.player);
                preparedEvent = null;
            }
        }

        private void setVideoSizeListener(MediaPlayer.OnVideoSizeChangedListener listener) {
            this.videoSizeListener = listener;
            if (listener != null && videoSizeInfo != null) {
                videoSizeListener.onVideoSizeChanged(videoSizeInfo.player, videoSizeInfo.width, videoSizeInfo.height);

                videoSizeInfo = null;
            }
        }

        /**
         * After this, any later event falls back to being stored in a pending record until a new
         * listener is set.
         */
        private void clearListeners() {
            bufferingListener = null;
            errorListener = null;
            preparedListener = null;
            completionListener = null;
            videoSizeListener = null;
            LogUtils.logi(null, StringCodec.decodeText(""));
        }

    }

    /**
     * The base record holds the player that raised the stored event; each subclass adds that
     * event's integer arguments.
     */
    private static class PendingEvent {
        protected MediaPlayer player;
    }

    private static final class BufferingInfo extends PendingEvent {
        private int percent;
    }

    private static final class ErrorInfo2 extends PendingEvent {
        private int what;
        private int extra;
    }

    private static final class VideoSizeInfo extends PendingEvent {
        private int width;
        private int height;

    }

}

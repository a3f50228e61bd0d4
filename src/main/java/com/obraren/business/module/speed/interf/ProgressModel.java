package com.obraren.business.module.speed.interf;

/**
 * One progress report of a download: bytes read so far, the body's length (-1 when unknown) and whether
 * the body is read to its end. HandlerProgressListener hands it to the main thread.
 */
public class ProgressModel {

    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}

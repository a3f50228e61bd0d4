/*
 * Passes reads through to a wrapped stream while keeping a running total of bytes read, and hands
 * that total to an optional listener after each read that returned data. Skipped bytes are not
 * counted, and reset puts the total back to zero rather than to the count at the mark.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {

    private long count;
    private InputStream in;
    private IoLongConsumer listener;


    public CountingInputStream(InputStream input) {
        in = input;
    }

    public int available() throws IOException {
        return in.available();
    }

    public void close() throws IOException {
        in.close();
    }

    public void mark(int readLimit) {
        in.mark(readLimit);
    }

    public boolean markSupported() {
        return in.markSupported();
    }

    public int read() throws IOException {
        int rc = in.read();
        // The -1 at end of stream adds nothing and does not notify the listener.
        if (rc >= 0) {
            count++;
            if (listener != null) {
                listener.write(count);
            }
        }
        return rc;
    }

    public synchronized void reset() throws IOException {
        in.reset();
        count = 0;
    }

    public long skip(long toSkip) throws IOException {
        return in.skip(toSkip);
    }

    public void setListener(IoLongConsumer listener) {
        this.listener = listener;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int rc = in.read(b, off, len);
        // A result of 0 or -1 is not counted; reading 10 and then 5 bytes makes the listener see
        // 10, then 15.
        if (rc > 0) {
            count += rc;
            if (listener != null) {
                listener.write(count);
            }
        }
        return rc;
    }
}

/*
 * Reads a list of streams as one, moving to the next stream whenever the current one reports end
 * of stream, until the last is used up. Streams are added with append, and currentIndex only moves
 * forward, so a finished stream is never read again.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 连加输入流，按顺序依次读取多个输入流。
 */
public class ConcatenatedInputStream extends InputStream {
    private ArrayList<InputStream> streams = new ArrayList<>();
    private int currentIndex;

    /*
     * 注意这个构造方法的默认访问权限为包级
     */
    ConcatenatedInputStream() {
    }

    private boolean isEmpty() {
        return streams == null || streams.size() <= 0;
    }

    /**
     * Counts only the current stream, not the later ones, and gives 0 once every stream has been
     * passed.
     */
    public int available() throws IOException {
        if (isEmpty() || currentIndex >= streams.size()) {
            return 0;
        }
        return streams.get(currentIndex).available();
    }

    public void close() throws IOException {
        for (InputStream stream : streams) {
            stream.close();
        }
    }

    public int read() throws IOException {
        if (isEmpty() || currentIndex >= streams.size()) {
            return -1;
        }
        int readCount = streams.get(currentIndex).read();
        // A -1 from one stream advances the index and retries on the next, so the caller sees -1
        // only after the last stream ends.
        while (readCount < 0 && ++currentIndex < streams.size()) {
            readCount = streams.get(currentIndex).read();
        }
        return readCount;
    }

    public long skip(long n) throws IOException {
        throw new IOException();
    }

    public void append(InputStream stream) throws Throwable {
        streams.add(stream);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (isEmpty() || currentIndex >= streams.size()) {
            return -1;
        }
        int readCount = streams.get(currentIndex).read(b, off, len);
        // A short read is returned as it is; bytes are never gathered across a stream boundary to
        // fill len.
        while (readCount < 0 && ++currentIndex < streams.size()) {
            readCount = streams.get(currentIndex).read(b, off, len);
        }
        return readCount;
    }
}

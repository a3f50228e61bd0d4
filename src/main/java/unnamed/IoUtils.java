/*
 * Stream helpers. copy moves bytes in 32 KB chunks and reports progress to an optional listener,
 * which can stop the copy. closeQuietly swallows close errors, and drainAndClose reads a stream to
 * its end before closing it. The copy methods return false when stopped early and true after a
 * full copy and flush.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public static final int PERCENT_THRESHOLD = 75;
    public static final int DEFAULT_AVAILABLE_BYTES = 512000;
    public static final int BUFFER_SIZE = 32768;

    private IoUtils() {
    }

    public static boolean copy(InputStream inputStream, OutputStream outputStream,
                                      @Nullable ProgressListener progressListener)
            throws IOException {
        return copyWithProgress(inputStream, outputStream, progressListener, BUFFER_SIZE);
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * fileSize serves as the buffer length and as the most bytes asked for in each read, not as a
     * file length.
     */
    public static boolean copyWithProgress(
            InputStream inputStream,
            OutputStream outputStream,
            @Nullable ProgressListener progressListener,
            int fileSize)
            throws IOException {
        // available() is only an estimate, used here as the progress total. When it is zero or
        // less the total becomes 512000, so the percent can pass 100 for larger streams.
        int availableBytes = inputStream.available();
        if (availableBytes <= 0) {
            availableBytes = DEFAULT_AVAILABLE_BYTES;
        }
        byte[] buf = new byte[fileSize];
        int bytesRead;
        int currentBytesReadSum = 0;
        // The listener is asked once before any bytes move, so it can cancel at 0 percent.
        if (checkProgress(progressListener, currentBytesReadSum, availableBytes)) {
            return false;
        }
        while ((bytesRead = inputStream.read(buf, 0, fileSize)) != -1) {
            outputStream.write(buf, 0, bytesRead);
            currentBytesReadSum += bytesRead;

            if (checkProgress(progressListener, currentBytesReadSum, availableBytes)) {
                return false;
            }
        }
        outputStream.flush();
        return true;
    }

    // True when the listener asked to stop before the threshold percentage was reached
    private static boolean checkProgress(ProgressListener progressListener,
                                         int currentBytesReadSum, int availableBytes) {
        if (progressListener != null) {
            if (!progressListener.onBytesCopied(
                    currentBytesReadSum, availableBytes)) {
                // Example: 300000 of 400000 bytes gives 75, which is not below the threshold, so a
                // stop request is ignored and copying continues. At 200000 of 400000 the result is
                // 50, and the copy stops.
                int currentPercent = currentBytesReadSum * 100 / availableBytes;

                if (currentPercent < PERCENT_THRESHOLD) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void drainAndClose(InputStream inputStream) {
        byte[] buf = new byte[BUFFER_SIZE];
        try {
            // Each read discards up to 32768 bytes. An IOException ends draining early, but the
            // finally block still closes the stream.
            while (inputStream.read(buf, 0, BUFFER_SIZE) != -1) {
            }
        } catch (IOException e) {
            // ignore
        } finally {
            closeQuietly(inputStream);
        }
    }

    public interface ProgressListener {
        boolean onBytesCopied(int currentBytes, int totalBytes);
    }
}

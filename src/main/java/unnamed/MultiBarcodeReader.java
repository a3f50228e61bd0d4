/*
 * Finds several barcodes in one image. It decodes with a wrapped ZXing Reader, then recursively
 * decodes the strips beside each barcode found. Recursion stops past depth 4, or when the space
 * next to a barcode is 100 pixels or less. Results whose text was already collected are dropped.
 * Points found in cropped strips are shifted by the strip's offset back to full-image coordinates,
 * and decodeWithHints throws NotFoundException when nothing was decoded.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Decodes several barcodes by decoding the image and then, recursively, the
 * regions left, above, right and below of each barcode found.
 */
public final class MultiBarcodeReader implements BarcodeDecoder2 {

    /**
     * A strip is searched only when the space beside the barcode is more than this many pixels.
     */
    private static final int MIN_DIMENSION = 100;
    /**
     * Depths 0 through 4 are decoded, which gives at most five nested levels.
     */
    private static final int MAX_DEPTH = 4;
    /**
     * Zero-length array given to toArray so that the list is copied into a correctly typed Result
     * array.
     */
    static final Result[] EMPTY_RESULT_ARRAY = new Result[0];

    private final Reader delegate;

    public MultiBarcodeReader(Reader delegate) {
        this.delegate = delegate;
    }

    private void decodeRecursive(BinaryBitmap image, Map<DecodeHintType, ?> hints,
                                 List<Result> results, int xOffset, int yOffset, int currentDepth) {
        if (currentDepth > MAX_DEPTH) {
            return;
        }
        Result result;
        try {
            // A ReaderException ends this branch silently; a strip with no barcode is not an
            // error.
            result = delegate.decode(image, hints);
        } catch (ReaderException re) {
            return;
        }
        boolean alreadyFound = false;
        // Duplicates are matched by text only, so a barcode seen again in an overlapping strip
        // keeps the position from its first decode.
        for (Result existingResult : results) {
            if (existingResult.getText().equals(result.getText())) {
                alreadyFound = true;
                break;
            }
        }
        if (!alreadyFound) {
            results.add(shiftResultPoints(result, xOffset, yOffset));
        }
        // Recursion continues even for a duplicate, using the points it has in this strip.
        ResultPoint[] resultPoints = result.getResultPoints();
        if (resultPoints == null || resultPoints.length == 0) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Mins start at the image size and maxes at 0, so the loop yields the bounding box of the
        // non-null points. If every point is null, the box stays inverted.
        float minX = width;
        float minY = height;
        float maxX = 0.0f;
        float maxY = 0.0f;
        for (ResultPoint point : resultPoints) {
            if (point == null) {
                continue;
            }
            float x = point.getX();
            float y = point.getY();
            if (x < minX) {
                minX = x;
            }
            if (y < minY) {
                minY = y;
            }
            if (x > maxX) {
                maxX = x;
            }
            if (y > maxY) {
                maxY = y;
            }
        }
        // Decode left of barcode
        if (minX > MIN_DIMENSION) {
            // Left and above strips start at the origin, so the offsets pass through unchanged.
            decodeRecursive(image.crop(0, 0, (int) minX, height),
                    hints, results, xOffset, yOffset, currentDepth + 1);
        }
        // Decode above barcode
        if (minY > MIN_DIMENSION) {
            decodeRecursive(image.crop(0, 0, width, (int) minY),
                    hints, results, xOffset, yOffset, currentDepth + 1);
        }
        // Decode right of barcode
        if (maxX < width - MIN_DIMENSION) {
            // For a 640-wide image with maxX 300, the condition 300 < 540 holds, so this crops
            // from x 300 with width 340 and adds 300 to xOffset.
            decodeRecursive(image.crop((int) maxX, 0,
                    width - (int) maxX, height),
                    hints, results, xOffset + (int) maxX, yOffset, currentDepth + 1);
        }
        // Decode below barcode
        if (maxY < height - MIN_DIMENSION) {
            // Same as the right strip, but vertical: the strip starts at maxY, so maxY is added to
            // yOffset.
            decodeRecursive(image.crop(0, (int) maxY, width, height - (int) maxY),
                    hints, results, xOffset, yOffset + (int) maxY, currentDepth + 1);
        }
    }


    /**
     * Builds a new Result instead of changing the old one, copying the text, raw bytes, bit count,
     * format, timestamp and metadata; null points stay null.
     */
    private static Result shiftResultPoints(Result result, int xOffset,
                                                                 int yOffset) {
        ResultPoint[] oldResultPoints = result.getResultPoints();
        // With no points there is nothing to shift, so the original result is returned.
        if (oldResultPoints == null) {
            return result;
        }
        ResultPoint[] newResultPoints = new ResultPoint[oldResultPoints.length];
        for (int i = 0; i < oldResultPoints.length; i++) {
            ResultPoint oldPoint = oldResultPoints[i];
            if (oldPoint != null) {
                newResultPoints[i] = new ResultPoint(oldPoint.getX() + xOffset, oldPoint.getY()
                        + yOffset);
            }
        }
        Result newResult = new Result(result.getText(),
                result.getRawBytes(), result.getNumBits(), newResultPoints, result.getBarcodeFormat(), result.getTimestamp());
        newResult.putAllMetadata(result.getResultMetadata());
        return newResult;
    }

    @Override
    public Result[] decode(BinaryBitmap image) throws NotFoundException {
        // Same as decodeWithHints with null hints.
        return decodeWithHints(image, null);
    }

    @Override
    public Result[] decodeWithHints(BinaryBitmap image,
                                                Map<DecodeHintType, ?> hints) throws NotFoundException {
        List<Result> results = new ArrayList<>();
        // Starts on the full image with zero offsets at depth 0.
        decodeRecursive(image, hints, results, 0, 0, 0);
        if (results.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return results.toArray(EMPTY_RESULT_ARRAY);
    }

}

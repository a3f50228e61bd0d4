/*
 * Finds four extreme points of a region of set bits in a BitMatrix by scanning outward from the
 * matrix centre. detect calls findPattern once per direction, up, left, right and down, and after
 * each hit tightens one search bound so later scans stay inside the extremes found so far; it then
 * repeats the upward scan with the tighter bounds and a smaller gap tolerance. findPattern steps a
 * scan line away from the centre and asks scanEdges for the span of set bits on each line,
 * stopping at the first line with no span and taking an end of the previous line. Any failure
 * surfaces as NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

@Deprecated
public final class LegacyDetector {

    private static final int MAX_RUN_LENGTH = 32;

    private final BitMatrix matrix;

    public LegacyDetector(BitMatrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Along the row (isHorizontal) or column chosen by offset, grows a span of set bits outward
     * from the midpoint of [from, to), bridging white gaps of at most lineLength; e.g. from a
     * white pixel at 50 with the next set bit at 45 the gap is 5 and is bridged when lineLength >=
     * 5. Returns {first, last}, or null when the span covers fewer than two pixels, including a
     * lone set bit or a white midpoint with no set bit in reach.
     */
    private int[] scanEdges(int offset, int lineLength, int from, int to, boolean isHorizontal) {
        int position = (from + to) / 2;

        int start = position;
        while (start >= from) {
            if (isHorizontal ? matrix.get(start, offset) : matrix.get(offset, start)) {
                start--;
            } else {
                int tmp = start;
                // go until next black line
                while (--tmp >= from) {
                    if (isHorizontal ? matrix.get(tmp, offset) : matrix.get(offset, tmp)) {
                        break;
                    }
                }
                if (tmp < from || start - tmp > lineLength) {
                    break;
                }
                start = tmp;
            }
        }
        // The loop stops on the white or out-of-range pixel just beyond the span, so step back in
        // by one; the same holds for end below.
        start++;

        int end = position;
        while (end < to) {
            if (isHorizontal ? matrix.get(end, offset) : matrix.get(offset, end)) {
                end++;
            } else {
                int tmp = end;
                // go until next black line
                while (++tmp < to) {
                    if (isHorizontal ? matrix.get(tmp, offset) : matrix.get(offset, tmp)) {
                        break;
                    }
                }
                if (tmp >= to || tmp - end > lineLength) {
                    break;
                }
                end = tmp;
            }
        }

        --end;

        return end > start ? new int[]{start, end} : null;
    }

    /**
     * Moves a scan line from (startX, startY) by (deltaX, deltaY) each step; deltaX == 0 means
     * rows are scanned while moving vertically, otherwise columns while moving horizontally.
     * points holds the span of the last line that had one.
     */
    private ResultPoint findPattern(int startX,
                                    int deltaX,
                                    int left,
                                    int right,
                                    int startY,
                                    int deltaY,
                                    int top,
                                    int bottom,
                                    int maxWhiteRun) throws NotFoundException {
        int[] points = null;

        int x = startX;
        int y = startY;
        while (y < bottom && y >= top && x < right && x >= left) {
            int[] tmpPoints = deltaX == 0 ?
                    scanEdges(y, maxWhiteRun, left, right, true) :
                    scanEdges(x, maxWhiteRun, top, bottom, false);

            // tmpPoints === null, that means there are no black points
            // on the vertical/horizontal line.
            if (tmpPoints == null) {
                // A line with no span before any span was found means the very first line was
                // empty.
                if (points == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                // Step back to the last line with a span. If that span lies wholly to one side of
                // the centre, the end farther from it is taken, e.g. span [10, 40] with startX 50
                // gives 10 and [60, 90] gives 90; a span across the centre yields its left end
                // when moving down and its right end when moving up.
                if (deltaX == 0) {
                    y -= deltaY;
                    if (points[0] < startX) {
                        if (points[1] > startX) {
                            return new ResultPoint(points[deltaY > 0 ? 0 : 1], y);
                        }
                        return new ResultPoint(points[0], y);
                    } else {
                        return new ResultPoint(points[1], y);
                    }
                } else {
                    // Same choice as above with the axes swapped: a span across the centre yields
                    // its upper end when moving left and its lower end when moving right.
                    x -= deltaX;
                    if (points[0] < startY) {
                        if (points[1] > startY) {
                            return new ResultPoint(x, points[deltaX < 0 ? 0 : 1]);
                        }
                        return new ResultPoint(x, points[0]);
                    } else {
                        return new ResultPoint(x, points[1]);
                    }
                }
            } else {
                y += deltaY;
                x += deltaX;
                points = tmpPoints;
            }
        }

        // Reaching a bound without meeting an empty line also fails, so the region must not touch
        // the bounds in the scan direction.
        throw NotFoundException.getNotFoundInstance();
    }

    public ResultPoint[] detect() throws NotFoundException {
        int height = matrix.getHeight();
        int width = matrix.getWidth();

        int halfHeight = height / 2;
        int halfWidth = width / 2;

        // Step size grows with image size: 1 for dimensions under 512, e.g. 1024 gives 4.
        int deltaY = Math.max(1, height / 256);
        int deltaX = Math.max(1, width / 256);

        int top = 0;
        int bottom = height;
        int left = 0;
        int right = width;
        // Upward scan over rows; white gaps up to a quarter of the width are bridged.
        ResultPoint pointA = findPattern(
                halfWidth,
                0,
                left,
                right,
                halfHeight,
                -deltaY,
                top,
                bottom,
                halfWidth / 2);
        // Each found point tightens one bound with one pixel of slack, so the following scans see
        // only lines inside the extremes found so far.
        top = (int) pointA.getY() - 1;
        ResultPoint pointB = findPattern(
                halfWidth,
                -deltaX,
                left,
                right,
                halfHeight,
                0,
                top,
                bottom,
                halfHeight / 2);
        left = (int) pointB.getX() - 1;
        ResultPoint pointC = findPattern(
                halfWidth,
                deltaX,
                left,
                right,
                halfHeight,
                0,
                top,
                bottom,
                halfHeight / 2);
        right = (int) pointC.getX() + 1;
        ResultPoint pointD = findPattern(
                halfWidth,
                0,
                left,
                right,
                halfHeight,
                deltaY,
                top,
                bottom,
                halfWidth / 2);
        bottom = (int) pointD.getY() + 1;

        // Go try to find point A again with better information -- might have been off at first.
        pointA = findPattern(
                halfWidth,
                0,
                left,
                right,
                halfHeight,
                -deltaY,
                top,
                bottom,
                halfWidth / 4);

        // Order is top, left, right, bottom.
        return new ResultPoint[]{pointA, pointB, pointC, pointD};
    }
}

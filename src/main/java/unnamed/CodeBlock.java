/*
 * Holds a decoded code value, its bar widths and the two end points of its horizontal span on one
 * row, as ZXing ResultPoints. Equality and hashing use the code alone, so blocks with equal codes
 * but different widths or positions count as the same key in sets and maps.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class CodeBlock {
    private final int code;
    private final int[] widths;
    private final ResultPoint[] points;

    public CodeBlock(int code, int[] widths, int xEnd, int xStart, int y) {
        this.code = code;
        this.widths = widths;
        // Index 0 is the end x and index 1 the start x, both on row y.
        this.points = new ResultPoint[]{new ResultPoint((float) xEnd, (float) y), new ResultPoint((float) xStart, (float) y)};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CodeBlock)) {
            return false;
        } else {
            CodeBlock that = (CodeBlock) o;
            return this.code == that.code;
        }
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    public int[] getWidths() {
        return this.widths;
    }

    public ResultPoint[] getPoints() {
        return this.points;
    }

    public int getCode() {
        return this.code;
    }
}

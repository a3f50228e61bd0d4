/*
 * Holds a ZXing BitMatrix and a list of ResultPoint arrays in final fields; both are stored as
 * given and returned unchanged by their getters.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class DetectorResult {
    private final BitMatrix bits;
    private final List<ResultPoint[]> points;

    public DetectorResult(BitMatrix bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }

    public BitMatrix getBits() {
        return bits;
    }
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.google.zxing.u31f6;

/**
 * Decodes barcodes from camera frames.
 */
public interface BarcodeDecoder3 {
    /**
     * decodes barcode
     *
     * @param image            frame to decode
     * @param lastRotationDeg  rotation in degrees
     * @return the decoded result, or null
     */
    @Nullable
    u31f6 decodeImage(@NonNull ImageProxy image, int lastRotationDeg);
}

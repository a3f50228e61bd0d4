/*
 * Builds CameraX image analysis, preview and camera selector objects from builders the caller has
 * already configured. Each method returns builder.build() with no settings of its own.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

public class CameraUseCaseFactory {
    @NonNull
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        return builder.build();
    }

    @NonNull
    public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
        return builder.build();
    }

    @NonNull
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        return builder.build();
    }
}

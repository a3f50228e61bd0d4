/*
 * Picks whichever CameraX aspect ratio, 4:3 or 16:9, lies closer to the screen's own shape, once
 * at construction, and applies it to image analysis only; the camera selector and preview go to
 * the parent factory unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

public final class AspectRatioCameraConfig extends CameraUseCaseFactory {

    private int aspectRatio;

    public AspectRatioCameraConfig(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        aspectRatio = computeAspectRatio(metrics.widthPixels, metrics.heightPixels);
        Logger.debug("aspectRatio:" + aspectRatio);

    }

    /**
     * Orientation drops out because the longer side is divided by the shorter: a 1080x2340 screen
     * gives about 2.17, which is 0.39 from 16:9 (1.78) but 0.83 from 4:3 (1.33), so 16:9 is
     * chosen; an exact tie also falls through to 16:9.
     */
    private int computeAspectRatio(float width, float height) {
        float previewRatio = Math.max(width, height) / Math.min(width, height);
        if (Math.abs(previewRatio - (4F / 3F)) < Math.abs(previewRatio - (16F / 9F))) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    @NonNull
    @Override
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        builder.setTargetAspectRatio(aspectRatio);
        return super.buildImageAnalysis(builder);
    }

    @NonNull
    @Override
    public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
        return super.buildCameraSelector(builder);
    }

    @NonNull
    @Override
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        return super.buildPreview(builder);
    }
}

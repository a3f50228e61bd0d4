package unnamed;

import android.graphics.Point;

/** The camera's configured preview size, which preview frames are read with. */
interface CameraConfigProvider {

    Point getPreviewResolution();
}

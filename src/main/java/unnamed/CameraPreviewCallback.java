/*
 * Forwards a single camera preview frame to a Handler. requestPreviewFrame arms a handler and a
 * message code. The next onPreviewFrame then posts the frame bytes with the preview width and
 * height as arg1 and arg2, and disarms. Frames that arrive while unarmed, or before a resolution
 * is known, are only logged.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigProvider cameraManager;
    private Handler previewHandler;
    private int previewMessage;

    CameraPreviewCallback(CameraConfigProvider cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraManager.getPreviewResolution();
        // Copies the field to a local so that the null check and the send use the same handler
        // even if the field is reassigned in between.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler makes each request yield exactly one frame; callers must call
            // requestPreviewFrame again to get the next one.
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

    /**
     * Takes one preview frame.
     * <p>
     * 发送预览数据，以后不再发送
     *
     * @param handler The handler to send the message to.
     * @param message The what field of the message to be sent.
     */
    void requestPreviewFrame(Handler handler, int message) {
        previewHandler = handler;
        previewMessage = message;
    }
}

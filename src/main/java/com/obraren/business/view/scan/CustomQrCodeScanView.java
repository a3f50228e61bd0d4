/*
 * Draws a QR scanning overlay on top of the zxing embedded scanner's viewfinder. It draws L-shaped
 * corner blocks and thin edge lines around the framing rectangle, then a full-view fill. After
 * that it draws either the captured result bitmap, or an animated scan-line image plus candidate
 * result points. onDraw relies on the framing and preview rectangles the parent computes in
 * refreshSizes. While no result bitmap is set, it schedules its own redraw of the frame region
 * every 16 ms, which drives the animation. The two setters swap the corner color and the scan-line
 * image between frames.
 */
package com.obraren.business.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.obraren.business.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader;

public class CustomQrCodeScanView extends ViewfinderView {

    /**
     * Reused every frame as the destination rectangle of the scan-line bitmap, so drawing
     * allocates no new Rect.
     */
    private final Rect scanLineBounds;
    /**
     * Its height sets the height of the moving band; replaced by setScanLineBitmap.
     */
    private Bitmap scanLineBitmap;
    private final Context viewContext;
    /**
     * Draws the 2 dp edge lines; the inherited paint draws the corner blocks, the fill, the result
     * bitmap and the points.
     */
    private final Paint linePaint;
    /**
     * Vertical distance in pixels of the scan line below frame.top; it grows by 5 per animated
     * frame and wraps to 0.
     */
    public int scanLineOffset = 0;
    public float[] gradientStops = {0.0f, 0.5f, 1.0f};
    /**
     * Read again in each onDraw for the corner blocks, so a value set through setCornerColor takes
     * effect on the next frame.
     */
    private int cornerColorResId = R.color.color_3C8BF3;

    public CustomQrCodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(ContextCompat.getColor(context, this.cornerColorResId));
        this.linePaint.setStrokeWidth(SizeUtils.dp2px(2));
        this.scanLineBounds = new Rect();
        // Loaded once here through BitmapLoader, with the screen width as its size argument.
        scanLineBitmap = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.scan_line_bg, ScreenUtils.getScreenWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Must run first because it sets framingRect and previewFramingRect; while either is null
        // nothing at all is drawn.
        refreshSizes();
        Rect frame = this.framingRect;
        if (frame == null) {
            return;
        }
        Rect previewFrame = this.previewFramingRect;
        if (previewFrame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        this.paint.setColor(ContextCompat.getColor(viewContext, cornerColorResId));
        // Sizes are raw pixels, not dp. Each corner is a 50x10 block plus a 10x50 block forming an
        // L, and each edge line sits 5 px inside the frame border.
        final int LINE_THICK = 10;
        final int LINE_LENGTH = 50;
        final int offset = 5;

        // top corners, top edge and left edge
        canvas.drawRect(frame.left, frame.top, frame.left + LINE_LENGTH, frame.top + LINE_THICK, this.paint);
        canvas.drawRect(frame.left, frame.top, frame.left + LINE_THICK, frame.top + LINE_LENGTH, this.paint);
        canvas.drawLine(frame.left, frame.top + offset, frame.right, frame.top + offset, this.linePaint);
        canvas.drawRect(frame.right - LINE_LENGTH, frame.top, frame.right, frame.top + LINE_THICK, this.paint);
        canvas.drawRect(frame.right - LINE_THICK, frame.top, frame.right, frame.top + LINE_LENGTH, this.paint);
        canvas.drawLine(frame.left + offset, frame.top, frame.left + offset, frame.bottom, this.linePaint);

        // bottom corners, right edge and bottom edge
        canvas.drawRect(frame.left, frame.bottom - LINE_THICK, frame.left + LINE_LENGTH, frame.bottom, this.paint);
        canvas.drawRect(frame.left, frame.bottom - LINE_LENGTH, frame.left + LINE_THICK, frame.bottom, this.paint);
        canvas.drawLine(frame.right - offset, frame.top, frame.right - offset, frame.bottom, this.linePaint);
        canvas.drawRect(frame.right - LINE_LENGTH, frame.bottom - LINE_THICK, frame.right, frame.bottom, this.paint);
        canvas.drawRect(frame.right - LINE_THICK, frame.bottom - LINE_LENGTH, frame.right, frame.bottom, this.paint);
        canvas.drawLine(frame.left, frame.bottom - offset, frame.right, frame.bottom - offset, this.linePaint);

        // The full-view fill uses resultColor once a result bitmap exists, otherwise maskColor.
        if (this.resultBitmap != null) {
            this.paint.setColor(this.resultColor);
        } else {
            this.paint.setColor(this.maskColor);
        }

        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, this.paint);
        if (this.resultBitmap != null) {
            this.paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(this.resultBitmap, null, frame, this.paint);
        } else {
            // Example: with a frame height of 600 the offset runs 5, 10, … 600, then 605 exceeds
            // the height and resets to 0, so one sweep takes 121 frames.
            this.scanLineOffset += 5;
            if (this.scanLineOffset > frame.height()) {
                this.scanLineOffset = 0;
            }
            this.scanLineBounds.left = frame.left;
            this.scanLineBounds.top = frame.top + this.scanLineOffset;
            this.scanLineBounds.right = frame.left + frame.width();
            // The bitmap is stretched to the frame width but keeps its own height, so near the end
            // of a sweep the band can reach below frame.bottom.
            this.scanLineBounds.bottom = frame.top + this.scanLineOffset + this.scanLineBitmap.getHeight();
            canvas.drawBitmap(this.scanLineBitmap, null, this.scanLineBounds, null);

            // Result points arrive in preview coordinates. Example: a frame width of 800 over a
            // preview width of 400 gives scaleX 2, so a point at x 100 is drawn at frame.left +
            // 200.
            float scaleX = ((float) frame.width()) / ((float) previewFrame.width());
            float scaleY = ((float) frame.height()) / ((float) previewFrame.height());
            List<ResultPoint> currentPossible = this.possibleResultPoints;
            List<ResultPoint> currentLast = this.lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // With no new points the faded set is dropped, so stale points disappear one frame
            // later.
            if (currentPossible.isEmpty()) {
                this.lastPossibleResultPoints = null;
            } else {
                // The current points become the last-points list and collection restarts in a
                // fresh list; currentLast still holds the older batch, which is drawn faded below.
                this.possibleResultPoints = new ArrayList<>(5);
                this.lastPossibleResultPoints = currentPossible;
                this.paint.setAlpha(CURRENT_POINT_OPACITY);
                this.paint.setColor(this.resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(((int) (point.getX() * scaleX)) + frameLeft, ((int) (point.getY() * scaleY)) + frameTop, 6.0f, this.paint);
                }
            }

            if (currentLast != null) {
                // Older points are drawn smaller (radius 3) at alpha 80, against radius 6 at
                // CURRENT_POINT_OPACITY for current points.
                this.paint.setAlpha(80);
                this.paint.setColor(this.resultPointColor);
                for (ResultPoint point2 : currentLast) {
                    canvas.drawCircle(((int) (point2.getX() * scaleX)) + frameLeft, ((int) (point2.getY() * scaleY)) + frameTop, 3.0f, this.paint);
                }
            }
            // Redraws only the frame region after 16 ms. At 5 px per frame the line moves about
            // 300 px per second if frames keep that pace.
            postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Updates the edge-line paint at once, while the corner blocks pick up the new resource id in
     * the next onDraw. Nothing is invalidated here.
     */
    public void setCornerColor(Context context, @ColorRes int colorResId) {
        this.cornerColorResId = colorResId;
        linePaint.setColor(ContextCompat.getColor(context, this.cornerColorResId));
    }

    /**
     * The next animated frame uses the new bitmap, and its height becomes the band height.
     */
    public void setScanLineBitmap(@DrawableRes int scanLineId) {
        this.scanLineBitmap = BitmapLoader.loadScaledBitmap(getResources(), scanLineId, ScreenUtils.getScreenWidth());
    }
}

/*
 * Live wallpaper service that copies the device's current static wallpaper and redraws it. On
 * creation it reports startup through SceneAdSdk and takes the bitmap from WallpaperManager. It
 * saves that bitmap in the background to a cache file, as PNG when the drawable's alpha is not 255
 * and as JPEG otherwise. Each engine draws one frame when its surface is created. The frame is
 * drawn on a locked canvas with a bitmap loaded through Glide on a background thread, and the
 * canvas is then posted from the UI thread. sRunning and WallpaperStatus.wallpaperVisible track
 * surface creation and destruction.
 */
package com.obraren.business.module.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.obraren.app.StringCodec;
import com.obraren.business.service.newuser.NewUserProcess;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.BitmapFileUtils;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ThreadHelper;
import com.obraren.toolutil.WallpaperStatus;

import java.io.File;

import unnamed.EventReporter2;

public class ResetWallpaperService extends WallpaperService {


    /**
     * Stays null when the system drawable is not a BitmapDrawable; it is the last fallback in
     * loadBitmap.
     */
    private Bitmap wallpaperBitmap;
    /**
     * Chooses both the compression format and the cache file name, so it must be set before the
     * first getCachePath call.
     */
    private boolean hasTransparency;
    /**
     * Computed once; later changes to hasTransparency do not change it.
     */
    private String cachePath;

    /**
     * Set in onDestroy; postCanvas checks it so no canvas is posted after the service is gone.
     */
    private volatile boolean destroyed = false;
    /**
     * Static so isRunning needs no instance; with several engines, for example a preview and the
     * active one, it reflects whichever surface event came last.
     */
    private static volatile boolean sRunning;

    /**
     * 保存当前的壁纸
     */
    private void saveBitmap() {
        Bitmap.CompressFormat format = hasTransparency ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        BitmapFileUtils.saveBitmap(wallpaperBitmap, getCachePath(), format);
    }

    /**
     * 动态壁纸运行状态
     */
    public static boolean isRunning() {
        return sRunning;
    }

    private void reportStartup() {
        Log.e(StringCodec.decodeText(""), StringCodec.decodeText(""));
        // Sends behavior code 1021 each time the service is created.
        SceneAdSdk.triggerBehavior(1021, StringCodec.decodeText(""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reportStartup();
        // The save runs in the background and may not have finished when the first frame tries the
        // cache file.
        loadWallpaperBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        // Checked on every engine creation, so a preview engine created while this wallpaper is
        // active also reports.
        if (WallpaperHelper.isActiveWallpaper(this)) {
            // 只有激活的壁纸才要发送切换事件
            EventReporter2.reportSwitch(true);
        }
        return new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Background rendering already under way keeps running; only the final post is skipped.
        destroyed = true;
    }

    //加载壁纸原图到内存
    public void loadWallpaperBitmap() {
        Drawable drawable = WallpaperManager.getInstance(Utils.getApp()).getDrawable();
        // Any other drawable leaves the bitmap fields as they were and saves nothing.
        if (drawable instanceof BitmapDrawable) {
            wallpaperBitmap = ((BitmapDrawable) drawable).getBitmap();
            hasTransparency = drawable.getAlpha() != 0xff;
            // Compression and file writing run off the calling thread.
            ThreadHelper.runInBackground(this::saveBitmap);
        }
    }

    public String getCachePath() {
        // Uses the external cache dir when available, else the internal one, and creates the
        // subdirectory if absent.
        if (cachePath == null) {
            File dir = getExternalCacheDir();
            if (dir == null) {
                dir = getCacheDir();
            }
            File wallpaper = new File(dir, StringCodec.decodeText(""));
            if (!wallpaper.exists()) {
                wallpaper.mkdir();
            }
            cachePath = wallpaper.getAbsolutePath() + StringCodec.decodeText("") + StringCodec.decodeText(hasTransparency ?
                    "" : "");
        }
        return cachePath;
    }

    /**
     * width and height come from the first locked canvas; drawing stops a second render from
     * starting while one holds a canvas.
     */
    private class WallpaperEngine extends Engine {
        private int width;
        private int height;
        private boolean drawing;
        private boolean created;

        /**
         * Runs on a background thread and blocks on each Glide future, catching any failure so the
         * next source is tried: the new-user resource in preview, then the cache file, then the
         * in-memory bitmap. If all are null it reloads from WallpaperManager for later frames, but
         * still returns null, which renderBitmap draws as black.
         */
        private Bitmap loadBitmap(int reqWidth, int reqHeight) {
            // Center-crops to the requested size and keeps the fetched source data in Glide's disk
            // cache.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Bitmap src = null;
            if (isPreview()) {
                FutureTarget<Bitmap> future = Glide.with(ResetWallpaperService.this.getApplicationContext())
                        .asBitmap()
                        .load(NewUserProcess.getNewUserService().getWallResourceId())
                        .apply(options)
                        .submit(reqWidth, reqHeight);
                try {
                    src = future.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (src == null) {
                FutureTarget<Bitmap> future = Glide.with(ResetWallpaperService.this.getApplicationContext())
                        .asBitmap()
                        .load(new File(getCachePath()))
                        .apply(options)
                        .submit(reqWidth, reqHeight);
                try {
                    src = future.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (src == null) {
                src = wallpaperBitmap;
            }

            if (src == null) {
                loadWallpaperBitmap();
            }

            return src;
        }

        private void drawFrame() {
            try {
                final SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                // lockCanvas gives null when the surface is not ready; no frame is drawn then.
                if (canvas == null) {
                    return;
                }
                // Taken once, so later surface size changes keep the first size for loading.
                if (width == 0) {
                    width = canvas.getWidth();
                }
                if (height == 0) {
                    height = canvas.getHeight();
                }
                // The locked canvas passes to the background render, which unlocks it later
                // through postCanvas; if a render is already running, the new canvas is posted
                // unchanged at once so the surface is not left locked.
                if (!drawing) {
                    drawing = true;
                    ThreadHelper.runInBackground(() -> renderBitmap(canvas));
                } else {
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                LogUtils2.logError(StringCodec.decodeText("") + e);
            }
        }

        private void renderBitmap(Canvas canvas) {
            final Bitmap bitmap = loadBitmap(width, height);
            if (bitmap != null && !bitmap.isRecycled()) {
                // Drawn at the origin without scaling; Glide output is already fitted, but the
                // in-memory fallback is drawn at its own size.
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
            } else {
                canvas.drawColor(Color.BLACK);
            }
            ThreadHelper.runInUiThread(() -> postCanvas(canvas));
        }

        private void postCanvas(Canvas canvas) {
            // After destroy the canvas is not posted and drawing stays true, so any later
            // drawFrame posts its canvas straight back.
            if (!destroyed) {
                try {
                    getSurfaceHolder().unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    LogUtils2.logError(StringCodec.decodeText("") + e);
                }
                drawing = false;
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            created = true;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The only call to drawFrame in this class; visibility and size changes trigger no
            // redraw.
            drawFrame();
            WallpaperStatus.wallpaperVisible = true;
            sRunning = true;
            LogUtils2.logInfo(StringCodec.decodeText(""));
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            WallpaperStatus.wallpaperVisible = false;
            // Cleared for any engine's surface, even when another engine still shows one.
            sRunning = false;
            LogUtils2.logInfo(StringCodec.decodeText(""));
        }
    }
}

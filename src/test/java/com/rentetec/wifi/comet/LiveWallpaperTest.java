package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.obraren.business.module.wallpaper.ResetWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The live wallpaper service, attached as the system's wallpaper picker attaches it for a
 * preview, draws its frame and hands the surface canvas back. The preview's image name is hidden
 * (blank) in this build, the cached copy is none and Robolectric's WallpaperManager has no current
 * wallpaper, so the frame is the service's black fallback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // canvases record what is drawn on them
public class LiveWallpaperTest {

    private IWallpaperEngine attached;

    /** Waits for the engine's frame to be posted (the surface can be locked again); returns the canvas. */
    private static Canvas postedFrame(SurfaceHolder holder) {
        Canvas canvas = null;
        for (int i = 0; i < 100 && canvas == null; i++) {
            AppDriver.idle(Duration.ofMillis(50));
            canvas = holder.lockCanvas();
        }
        assertNotNull("frame posted", canvas);
        holder.unlockCanvasAndPost(canvas);
        return canvas;
    }

    @Test
    public void previewWithoutAnImageDrawsTheBlackFallback() throws Exception {
        ResetWallpaperService service = Robolectric.setupService(ResetWallpaperService.class);
        IWallpaperService binder = IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        binder.attach(new IWallpaperConnection.Default() {
            @Override
            public void attachEngine(IWallpaperEngine engine, int displayId) {
                attached = engine;
            }
        }, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, true, 1080, 1920, new Rect(),
                Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        AppDriver.idle(Duration.ofMillis(100));
        WallpaperService.Engine engine = ReflectionHelpers.getField(attached, "mEngine");
        SurfaceHolder holder = engine.getSurfaceHolder();

        assertEquals("draw color -16777216", shadowOf(postedFrame(holder)).getDescription());
    }
}

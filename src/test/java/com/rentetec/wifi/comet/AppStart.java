package com.rentetec.wifi.comet;

import backend.BackendServer;

import com.obraren.tool.network.ApiEndpoints;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The README's start command (not a test; surefire leaves it out): starts the backend stand-in and
 * points the app's server setting at it, starts the app under Robolectric from its launcher
 * activity, follows it from screen to screen (answering as a person would), and saves a PNG of each
 * screen it reaches, printing each file's path.
 * <p>
 * The app starts as a new user's first launch: the splash ad, the new-user flow (the person backs
 * out of the system's live-wallpaper chooser and closes the ads), its speed-up page, then the home
 * screen.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            File dir = new File(System.getProperty("screens", "target/screens"));
            int[] count = {0};
            try (BackendServer server = BackendServer.start()) {
                ApiEndpoints.setServer(server.url());
                new AppDriver().follow(10, Duration.ofSeconds(10), activity -> {
                    for (int i = 0; i < 25; i++) AppDriver.idle(Duration.ofMillis(40)); // lets its first requests answer
                    File file = new File(dir, (++count[0]) + "-" + activity.getClass().getSimpleName() + ".png");
                    try {
                        AppDriver.screenshot(activity, file);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    System.out.println(file.getAbsolutePath());
                });
            }
        }
    }
}

package com.rentetec.wifi.comet;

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
 * The README's start command (not a test; surefire leaves it out): starts the app under
 * Robolectric from its launcher activity, follows it from screen to screen, and saves a PNG of each
 * screen it reaches, printing each file's path.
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
            new AppDriver().follow(10, Duration.ofSeconds(10), activity -> {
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

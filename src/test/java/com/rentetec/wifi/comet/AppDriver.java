package com.rentetec.wifi.comet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Drives the app under Robolectric as a person with a launcher would: resolves the launcher
 * activity from the manifest, starts it, runs the main looper, and follows each activity that the
 * app's own code starts. Used by the start command (AppStart) and by the tests.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private static boolean providersInstalled;

    /**
     * Creates the content providers that the manifest declares (e.g. lifecycle-process's
     * ProcessLifecycleOwnerInitializer): the system does so when the app's process starts,
     * Robolectric doesn't. Once per sandbox, like the process-wide state they start (a second
     * ProcessLifecycleOwner attach would replay a stop to its observers).
     */
    @SuppressWarnings("unchecked")
    public static void installProviders() {
        if (providersInstalled) return;
        providersInstalled = true;
        Application app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher intent, resolved through the package manager from the manifest. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        return new Intent(query).setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the launcher activity. */
    public Activity launch() {
        return start(launcherIntent());
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            installProviders();
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            idle(Duration.ofMillis(100));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given simulated time. */
    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Follows the app: waits up to {@code waitPerScreen} on each screen for the app's code to start
     * the next activity, then starts it. Returns the activities reached, in order.
     */
    public List<Activity> follow(int maxScreens, Duration waitPerScreen, Consumer<Activity> onScreen) {
        List<Activity> reached = new ArrayList<>();
        reached.add(launch());
        onScreen.accept(reached.get(0));
        while (reached.size() < maxScreens) {
            Intent next = null;
            for (long waited = 0; next == null && waited < waitPerScreen.toMillis(); waited += 250) {
                idle(Duration.ofMillis(250));
                next = nextStarted();
            }
            if (next == null || next.getComponent() == null) break;
            reached.add(start(next));
            onScreen.accept(reached.get(reached.size() - 1));
        }
        return reached;
    }

    /** Saves what the activity shows as a PNG (Robolectric's native graphics). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

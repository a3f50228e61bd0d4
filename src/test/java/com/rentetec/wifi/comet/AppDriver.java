package com.rentetec.wifi.comet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Drives the app under Robolectric as a person with a launcher would: resolves the launcher
 * activity from the manifest, starts it, runs the main looper, and follows each activity that the
 * app's own code starts. Used by the start command (AppStart) and by the tests.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private static boolean providersInstalled;

    /**
     * A driver is one install of the app. Robolectric gives each test a new application with empty
     * preferences, but utilcode's SPUtils keeps the stores it opened in a static map, where an earlier
     * test's values (privacy agreed, permission timestamps) would show through: it opens them anew.
     */
    public AppDriver() {
        try {
            Field stores = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            stores.setAccessible(true);
            ((Map<?, ?>) stores.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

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
            for (int i = 0; i < 10; i++) idle(Duration.ofMillis(100)); // lets the screen settle
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for the given simulated time, and gives background threads (the network,
     * the server stand-in) a few real milliseconds to post their answers.
     */
    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until {@code condition} holds, for at most {@code limit} of real time
     * (answers from background threads take real time); returns whether it holds.
     */
    public static boolean await(BooleanSupplier condition, Duration limit) {
        long end = System.nanoTime() + limit.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            idle(Duration.ofMillis(50));
        }
        return true;
    }

    /** Idles the main looper until {@code condition} holds; fails when it doesn't within 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue(await(condition, Duration.ofSeconds(15)));
    }

    /** The view showing exactly {@code text} under {@code root}, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Answers what the app waits for from a person, as a person would: presses the positive button
     * of a showing dialog, grants a requested permission, or presses the Close button of a shown ad
     * (or a page's done button, 完成).
     * Returns whether there was something to answer.
     */
    public boolean answer(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Button positive = dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) : null;
            if (positive != null) return positive.performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && !answered.contains(request)) {
            answered.add(request);
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return true;
        }
        Button close = findButton(activity.getWindow().getDecorView(), "Close");
        if (close == null) close = findButton(activity.getWindow().getDecorView(), "完成"); // e.g. the speed-up page's end
        return close != null && close.performClick();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Follows the app: on each screen, answers what the app waits for from a person ({@link #answer})
     * and waits up to {@code waitPerScreen} for the app's code to start the next activity, then
     * starts it. Returns the activities reached, in order.
     */
    public List<Activity> follow(int maxScreens, Duration waitPerScreen, Consumer<Activity> onScreen) {
        return follow(launcherIntent(), maxScreens, waitPerScreen, onScreen);
    }

    /** Same as {@link #follow(int, Duration, Consumer)}, from the given intent (e.g. the launcher intent with extras). */
    public List<Activity> follow(Intent first, int maxScreens, Duration waitPerScreen, Consumer<Activity> onScreen) {
        List<Activity> reached = new ArrayList<>();
        for (Intent next = first; next != null && reached.size() < maxScreens; ) {
            Activity activity = start(next);
            reached.add(activity);
            onScreen.accept(activity);
            next = null;
            for (long waited = 0; next == null && waited < waitPerScreen.toMillis(); waited += 250) {
                idle(Duration.ofMillis(250));
                next = nextStarted();
                if (next != null && next.getComponent() == null) { // not a screen of the app: a system one
                    if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                        shadowOf(activity).receiveResult(next, Activity.RESULT_CANCELED, null); // e.g. a chooser: back out of it
                    }
                    next = null; // the permission request: answer() grants it
                }
                if (next == null && activity != null) answer(activity);
                if (activity != null && activity.isFinishing()) { // the system destroys it; the screen below it is shown again
                    activity = closeFinished();
                    waited = 0;
                }
            }
        }
        return reached;
    }

    /** Destroys the started activities that finished; returns the top one still open, or null. */
    private Activity closeFinished() {
        Activity top = null;
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            } else if (!controller.get().isFinishing()) {
                top = controller.get();
            }
        }
        idle(Duration.ofMillis(100));
        return top;
    }

    /** Saves what the activity shows as a PNG (Robolectric's native graphics). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0 || root.isLayoutRequested()) { // views added since the last frame
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) { // a dialog's own window, drawn over the dimmed screen
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

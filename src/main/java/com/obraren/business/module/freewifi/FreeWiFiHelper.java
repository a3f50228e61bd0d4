/*
 * Shows the free WiFi tip dialog on an activity and records each showing as an analytics event. A
 * lazily created single instance offers three entry points: a plain show, and two that show a
 * differently configured dialog and then resume or pause playback through the video show manager.
 * Every show path holds the activity only weakly. It skips the dialog, and the event, when the
 * reference is null, cleared or the activity is destroyed.
 */
package com.obraren.business.module.freewifi;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringCodec;
import com.obraren.business.module.freewifi.dialog.FreeWiFiTipDialog;
import com.obraren.toolutil.log.LogHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 免费WiFi 展示
 */
public class FreeWiFiHelper {

    /**
     * Public constant, decoded once during class initialization.
     */
    public static final String freeWiFiKey = StringCodec.decodeText("");

    private static FreeWiFiHelper instance;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static FreeWiFiHelper getInstance() {
        if (instance == null) {
            instance = new FreeWiFiHelper();
        }
        return instance;
    }

    /**
     * Builds the dialog with the flags (true, false), shows it and tracks it; a gone or destroyed
     * activity means no dialog and no event.
     */
    private void showTipDialogVariantA(WeakReference<Activity> activityWeak) {
        if (activityWeak != null && activityWeak.get() != null) {
            if (!activityWeak.get().isDestroyed()) {
                FreeWiFiTipDialog dialog = new FreeWiFiTipDialog(activityWeak.get(),true, false);
                dialog.show();
                trackDialogShown();
            }
        }
    }

    /**
     * Uses the dialog's default constructor; this is the path behind showTipDialog.
     */
    private void showTipDialogVariantC(WeakReference<Activity> activityWeak) {
        if (activityWeak != null && activityWeak.get() != null) {
            if (!activityWeak.get().isDestroyed()) {
                FreeWiFiTipDialog dialog = new FreeWiFiTipDialog(activityWeak.get());
                dialog.show();
                trackDialogShown();
            }
        }
    }

    /**
     * Sends one analytics event with a single property; a JSONException while building the
     * properties is printed and the event is not sent.
     */
    private void trackDialogShown() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringCodec.decodeText(""), StringCodec.decodeText(""));
            SensorsDataAPI.sharedInstance().track(StringCodec.decodeText(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as the other variants, but the dialog is built with the flags (false, true).
     */
    private void showTipDialogVariantB(WeakReference<Activity> activityWeak) {
        if (activityWeak != null && activityWeak.get() != null) {
            if (!activityWeak.get().isDestroyed()) {
                FreeWiFiTipDialog dialog = new FreeWiFiTipDialog(activityWeak.get(),false, true);
                dialog.show();
                trackDialogShown();
            }
        }
    }
    public void showTipDialog(Activity activity) {
        // Wraps the caller's activity in a fresh weak reference so it can reuse the guarded path.
        showTipDialogVariantC(new WeakReference<>(activity));
    }

    public void showTipAndResumeVideo(WeakReference<Activity> activityWeak) {
        LogHelper.error(FreeWiFiTipDialog.TAG, StringCodec.decodeText(""));
        showTipDialogVariantB(activityWeak);
        // Playback is resumed even when the guard skipped the dialog.
        FreeVideoShowManager.getInstance().resumeVideo();
    }

    public void showTipAndPauseVideo(WeakReference<Activity> activityWeak) {
        LogHelper.error(FreeWiFiTipDialog.TAG, StringCodec.decodeText(""));
        showTipDialogVariantA(activityWeak);
        // The pause runs after the show attempt, whether or not a dialog appeared.
        FreeVideoShowManager.getInstance().pauseVideo();
    }
}

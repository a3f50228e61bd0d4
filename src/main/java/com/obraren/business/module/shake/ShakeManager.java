/*
 * Listens to the accelerometer, turns large changes between samples into shake events, and drives
 * a shake entry view and a promotion dialog. One lazily created instance owns the sensor listener,
 * while static fields hold the listener count, registration flag, threshold, cooldown time and the
 * enabled and suspended flags. The sensor is registered when adjustListenerCount raises the count
 * from 0 and unregistered when it falls back to 0. bindShakeView and checkAndShowDialog consult an
 * A/B value and a remote switch before showing anything, and several entry points do nothing when
 * checkValue fails.
 */
package com.obraren.business.module.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewStub;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.AppConfig;
import com.obraren.app.StringCodec;
import com.obraren.business.bean.WiFiSwitchBean;
import com.obraren.business.module.ab.AbTestManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.toolutil.PreconditionChecker;
import com.obraren.toolutil.log.LogHelper;

import unnamed.AppContextHolder;
import unnamed.ConfigRepository;
import unnamed.MMKVStore;
import unnamed.SensorsTracker;
import unnamed.ShakeListener;
import unnamed.SlideAnimationManager;

/**
 * Detects shakes with the accelerometer and drives the shake entry view and the shake dialog.
 */
public class ShakeManager {

    private static Vibrator vibrator;
    private static ShakeManager instance;


    public static final int DEFAULT_THRESHOLD = 1500;

    private static final String TAG = StringCodec.decodeText("");
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    /**
     * Samples closer than 100 ms to the last processed one are dropped, on top of the
     * SENSOR_DELAY_UI rate.
     */
    private static final long MIN_SAMPLE_INTERVAL = 100;
    /**
     * After a handled shake, further shakes within 1500 ms are ignored.
     */
    private static final long SHAKE_COOLDOWN_MS = 1500;
    private static final int C_TYPE = 109;
    private ShakeDialog dialog;
    private View shakeView;

    /**
     * Shared by all callers of adjustListenerCount; the sensor stays registered while this is
     * above 0.
     */
    private static int listenerCount = 0;
    private static long lastShakeTime;
    private static boolean registered;
    private static int threshold = DEFAULT_THRESHOLD;
    /**
     * Starts true, so onSensorChanged ignores every event until setSuspended(false) runs.
     */
    private static volatile boolean suspended = true;
    private static volatile boolean enabled = true;
    /**
     * Starts at 0, so the first sample yields a dt of the whole epoch time and a speed near 0;
     * that sample only seeds lastX, lastY and lastZ.
     */
    private long lastSampleTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    private ShakeManager(Context context) {

        // When the check fails, the sensor is never set up and vibrator stays null, so
        // registerSensor, unregisterSensor and vibrate all return without effect.
        if (!checkValue()) {

            return;
        }
        initSensor(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static ShakeManager getInstance() {
        if (instance == null) {
            // Built from Utils.getApp() rather than a caller's context.
            instance = new ShakeManager(Utils.getApp());
        }
        return instance;
    }



    private ShakeListener callback;

    // The shake feature only runs when the resolved value matches the expected one
    private static boolean checkValue(){

        String temp = AppContextHolder.resolve(AppContextHolder.currentId());
        // Guards the constructor, setGlobalEnabled, setSuspended, hideShakeView, bindShakeView and
        // checkAndShowDialog.
        if(!AppConfig.APP_PACKAGE_NAME.equals(temp)){
            return false;
        }
        return true;
    }

    @SensorsDataInstrumented
    private void onShakeViewClick(View view) {
        closeShakeView(shakeView);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public static void setGlobalEnabled(boolean value) {
        if (checkValue()){
        enabled = value;
        }
    }

    public void setCallback(ShakeListener listener) {
        callback = listener;
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * true adds one holder and registers the sensor on the step from 0 to 1. false removes one
     * holder and unregisters on the step from 1 to 0, and does nothing when the count is already
     * 0, so extra releases cannot push it negative.
     */
    public void adjustListenerCount(boolean keep) {
        if (keep) {
            if (listenerCount == 0) {
                instance.registerSensor();
            }
            ++listenerCount;
            LogHelper.info(TAG, StringCodec.decodeText("") + listenerCount);
        } else {
            if (listenerCount > 0) {
                --listenerCount;
                if (listenerCount == 0) {
                    instance.unregisterSensor();
                }
                LogHelper.info(TAG, StringCodec.decodeText("") + listenerCount);
            }
        }

    }

    private void onShakeDetected() {
        // A skipped shake still gets the caller's vibration and starts its cooldown.
        if (PreconditionChecker.shouldSkip()) {
            return;
        }
        dismissDialog();
        AppContextHolder.openPage(StringCodec.decodeText(""));

        SensorsTracker.trackShakeEnter();
    }

    /**
     * Sets the shake speed threshold; values that are not positive are ignored.
     */
    public static void setThreshold(int t) {
        // For example, setThreshold(0) or a negative value keeps the current threshold.
        if (t > 0)
            threshold = t;
    }

    private void initSensor(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Returning here leaves lastSampleTime and the axis values untouched, so the first
                // sample after resuming is compared with readings from before the pause.
                if (!enabled || suspended) {
                    LogHelper.error(StringCodec.decodeText(""), StringCodec.decodeText(""));
                    return;
                }
                long now = System.currentTimeMillis();
                long dt = now - lastSampleTime;
                if (dt < MIN_SAMPLE_INTERVAL) {
                    return;
                }
                lastSampleTime = now;

                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float dx = x - lastX;
                float dy = y - lastY;
                float dz = z - lastZ;
                lastX = x;
                lastY = y;
                lastZ = z;

                // Speed is the length of the change vector per millisecond, scaled by 10000. With
                // dt = 100 ms and a total change of 15, speed = 15 / 100 * 10000 = 1500, which
                // just meets the default threshold.
                double delta = Math.sqrt(dx * dx + dy * dy + dz * dz);
                double speed = (delta / (double) dt) * 10000.0;
                if (speed >= threshold) {

                    now = System.currentTimeMillis();
                    // Example: a shake at 10000 ms blocks another at 11000 ms (1000 < 1500) but
                    // allows one at 11600 ms.
                    if (now - lastShakeTime < SHAKE_COOLDOWN_MS) {
                        return;
                    }
                    onShakeDetected();
                    LogHelper.info(StringCodec.decodeText(""), StringCodec.decodeText(""));
                    SceneAdSdk.notifyWebPageMessage(StringCodec.decodeText(""), StringCodec.decodeText(""));
                    vibrate();
                    lastShakeTime = now;
                }
            }
        };
    }

    private void vibrate() {
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, a 300 ms waveform plays: 75 ms at amplitude 64, 150 ms at 255,
            // then 75 ms at 64, and -1 means no repeat. Older versions vibrate for a flat 300 ms.
            long[] pattern = {75, 150, 75};
            int[] amplitudes = {64, 255, 64};
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1));
        } else {
            vibrator.vibrate(300);
        }
    }

    private void startShakeAnimation() {
        // If the slide animation is already shown it is restarted; otherwise the current shakeView
        // is handed over to be bound.
        if (SlideAnimationManager.isShown()) {
            SlideAnimationManager.getInstance().startAnimation();
        } else {
            SlideAnimationManager.getInstance().bindView(shakeView);
        }
    }

    public void hideShakeView() {
        if (!checkValue()) {
            return;
        }
        // Does nothing until bindShakeView has stored a view.
        if (shakeView != null) {
            SlideAnimationManager.getInstance().stopRepeat();
            shakeView.clearAnimation();
            shakeView.setVisibility(View.GONE);
        }
    }

    private void showShakeDialog(Context context) {
        // A stored flag, set in both A/B callbacks below, makes this return early, so the dialog
        // is not offered again while that flag stays set.
        if (MMKVStore.getInstance().getBoolean2(StringCodec.decodeText(""), false)){
            return;
        }

        AbTestManager.getInstance().fetchAbValue(C_TYPE, new AbTestManager.AbLoadCallback() {
            @Override
            public void onSuccess(String type) {
                // A successful fetch opens the dialog only for a matching A/B value, while a
                // failed fetch opens it anyway; both paths record the flag.
                if (StringCodec.decodeText("").equals(type)) {
                    dialog = ShakeDialog.onShow(context);
                }
                MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""),true);
            }

            @Override
            public void onFailure() {
                dialog = ShakeDialog.onShow(context);
                MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""),true);
            }
        });
        // Logged on every call that passes the flag check, whether or not the dialog ends up
        // shown.
        SensorsTracker.trackPopShow();
    }

    private void checkShakeSwitch() {
        ConfigRepository.getInstance().fetchSwitchBean(new ConfigRepository.ConfigCallback<WiFiSwitchBean>() {
            @Override
            public void onSuccess(WiFiSwitchBean result) {
                // When the remote shake switch holds its default value, the entry view is shown;
                // otherwise, or when the fetch fails, one listener count is released.
                if(ConfigRepository.isDefaultValue(result.getShakePacket())) {
                    showShakeView();
                }else{
                    adjustListenerCount(false);
                    LogHelper.error(StringCodec.decodeText(""),StringCodec.decodeText(""));
                }
            }

            @Override
            public void onFailure2() {
                adjustListenerCount(false);
                LogHelper.error(StringCodec.decodeText(""),StringCodec.decodeText(""));
            }
        });

    }

    public void dismissDialog() {
        ShakeDialog.onDismiss(dialog);
        // Clearing the reference makes a later dismissDialog call a no-op until a new dialog is
        // shown.
        dialog = null;
    }

    /**
     * Uses the same switch check as checkShakeSwitch, but leads to the dialog instead of the entry
     * view.
     */
    public void checkAndShowDialog(Context context) {
        if (!checkValue()) {
            return;
        }
        ConfigRepository.getInstance().fetchSwitchBean(new ConfigRepository.ConfigCallback<WiFiSwitchBean>() {
            @Override
            public void onSuccess(WiFiSwitchBean result) {
                if(ConfigRepository.isDefaultValue(result.getShakePacket())) {
                    showShakeDialog(context);
                }else{
                    adjustListenerCount(false);
                    LogHelper.error(StringCodec.decodeText(""),StringCodec.decodeText(""));
                }
            }

            @Override
            public void onFailure2() {
                adjustListenerCount(false);
                LogHelper.error(StringCodec.decodeText(""),StringCodec.decodeText(""));
            }
        });

    }

    private void unregisterSensor() {
        if (!registered || sensorListener == null || sensorManager == null) {
            return;
        }
        registered = false;
        sensorManager.unregisterListener(sensorListener);
    }

    private void registerSensor() {
        // The registered flag makes repeated calls no-ops, so the listener is added to the
        // accelerometer at most once at a time.
        if (registered || sensorListener == null || sensorManager == null) {
            return;
        }
        registered = true;
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public static void setSuspended(boolean value) {
        if (!checkValue()) {
            return;
        }
        suspended = value;
    }

    private void closeShakeView(View view) {
        LogHelper.info(TAG, StringCodec.decodeText(""));
        AppContextHolder.openPage(StringCodec.decodeText(""));
        hideShakeView();
        SensorsTracker.trackIconClick();
    }

    public void bindShakeView(final ViewStub viewStub, final View view){
        if (!checkValue()) {
            return;
        }
        AbTestManager.getInstance().fetchAbValue(C_TYPE, new AbTestManager.AbLoadCallback() {
            @Override
            public void onSuccess(String type) {
                // Only a matching A/B value inflates the stub and stores the view. A failed fetch
                // still checks the switch, but with shakeView unset, showShakeView returns at
                // once.
                if (StringCodec.decodeText("").equals(type)) {
                    LogHelper.info(StringCodec.decodeText(""), StringCodec.decodeText(""));
                    if (viewStub != null) {
                        viewStub.inflate();
                    }
                    // A null view keeps any previously stored shakeView.
                    if (view != null) {
                        shakeView = view;
                    }
                    checkShakeSwitch();
                }
            }

            @Override
            public void onFailure() {
                LogHelper.error(StringCodec.decodeText(""), StringCodec.decodeText(""));
                checkShakeSwitch();
            }
        });
    }

    public void showShakeView() {
        if (shakeView == null) {
            return;
        }
        if (shakeView.getVisibility() == View.GONE) {
            shakeView.setVisibility(View.VISIBLE);
        }
        // Each call replaces the click listener, and the animation starts 1000 ms after posting.
        shakeView.setOnClickListener(v -> onShakeViewClick(v));
        shakeView.postDelayed(() -> startShakeAnimation(), 1000);
    }
}

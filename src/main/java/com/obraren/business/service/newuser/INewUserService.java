/*
 * Runs the first-launch flow after the splash screen: it can send the user to a wallpaper picker,
 * show an interstitial that was preloaded after the splash, and for a new user open a speed-up
 * page followed by a second interstitial, then tell the INewUserListener whether the user was new.
 * isNewUser is read once in the constructor. The expected call order is observeNewUser and
 * registerWallPaperResult first, since registration must happen before the activity starts, then
 * preLoadPlaqueAfterSplash, and then checkWallPaper. The wallpaper result, the
 * PlaqueAfterSplashService onFinish callback and the paths that have no ad all lead into
 * finishPlaqueAfterSplash, which either starts the speed-up page or ends the flow.
 */
package com.obraren.business.service.newuser;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.app.StringCodec;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.business.module.freewifi.FreeWiFiHelper;
import com.obraren.business.module.wallpaper.WallpaperHelper;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.IAppModuleService;
import com.obraren.business.service.page.ICommonPageService;
import com.obraren.business.wifi.WiFiManagement;
import com.obraren.page.speedup.CleanUpActivity;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.toolutil.log.LogHelper;
import com.obraren.toolutil.ResUtils;

import unnamed.AdLoadCallback;
import unnamed.AdPreloadManager;
import unnamed.AppContextHolder;
import unnamed.MMKVStore;
import unnamed.EventReporter2;
import unnamed.SessionInfo;
import unnamed.WallpaperStats;
import unnamed.NewUserStats;
import unnamed.FeatureConfig;

/**
 * 激活服务.
 */
public abstract class INewUserService implements IAppModuleService, ActivityResultCallback<ActivityResult>,
        PlaqueAfterSplashService.PlaqueAfterSplashFinish {

    /**
     * Every end of the flow reports through this listener; each path checks it for null, so with
     * no listener the flow simply stops.
     */
    protected INewUserListener mNewUserListener;

    /**
     * 是否是新用户
     */
    protected boolean isNewUser;

    /**
     * 壁纸流程
     */
    protected ActivityResultLauncher<Intent> mWallpaperLauncher;

    /**
     * 网络加速预加载插屏广告.
     */
    private PreLoadAdWorker mInteractionAdWorker;
    /**
     * 闪屏后广告
     */
    private PlaqueAfterSplashService mPlaqueAfterSplash;

    /**
     * Fixed for this instance's lifetime, so a change to the stored flag after construction is not
     * seen by the branches that read isNewUser.
     */
    public INewUserService() {
        isNewUser = !NewUserChecker.isFinishNewUserProcess();
    }

    @Override
    public void init(Application application) {

    }

    /**
     * Shows the free WiFi tip dialog over the top activity only when a stored boolean flag is set;
     * if the flag is unset, the call does nothing.
     */
    public void onShowNewUserPop(@NonNull Intent intent) {
        if (MMKVStore.getInstance().getBoolean2(StringCodec.decodeText(""), false)) {
            // show the wifi-tip dialog
            FreeWiFiHelper.getInstance().showTipDialog(ActivityUtils.getTopActivity());
        }
    }

    /**
     * Picks one of two named drawable resources, depending on the ROM and SDK check in
     * isSpecialMiUi.
     */
    public Integer getWallResourceId() {
        return isSpecialMiUi()
                ? ResUtils.getResId(AppContextHolder.getAppContext(), StringCodec.decodeText(""))
                : ResUtils.getResId(AppContextHolder.getAppContext(), StringCodec.decodeText(""));
    }

    /**
     * Each call replaces the previous helper and registers this object as its finish callback. If
     * no activity is on top, the helper does not load, and its later show() goes straight to
     * onFinish.
     */
    public void preLoadPlaqueAfterSplash() {
        mPlaqueAfterSplash = new PlaqueAfterSplashService();
        mPlaqueAfterSplash.preload(this);
    }

    /**
     * Called by PlaqueAfterSplashService when its ad closes, fails to show, or cannot be shown at
     * all.
     */
    @Override
    public void onFinish() {
        finishPlaqueAfterSplash();
    }

    public void registerWallPaperResult(ActivityResultCaller caller) {
        // AndroidX only accepts registerForActivityResult before the caller reaches STARTED, so
        // this must run during creation. The picker result then comes back to onActivityResult on
        // this object.
        mWallpaperLauncher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    /**
     * The owner is cast to Activity, so it must be one. There are three outcomes: the outside free
     * WiFi entry ends the flow, the wallpaper picker is opened, or the post-splash ad path starts.
     */
    public void checkWallPaper(LifecycleOwner owner) {
        // Coming from the outside free WiFi entry skips the wallpaper and ad steps: a pending scan
        // is flushed and the listener is told at once.
        if (checkOutsideFreeWiFi(((Activity) owner).getIntent())) {
            //不需要走新用户的流程了
            WiFiManagement.Companion.getInstance().flushPendingScan();
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
            return;
        }

        if (needWallPaper()) {
            setWallpaper();
        } else {
            // With the ad feature off, needWallPaper is always false, so the flow ends here
            // without the speed-up page. With the feature on, the preloaded ad is shown, or, if
            // preloading never ran, the flow moves straight on to the finish step.
            if (!AppContextHolder.isPlaqueEnabled()) {
                if (mNewUserListener != null) {
                    mNewUserListener.onFinish(isNewUser);
                }
            } else if (mPlaqueAfterSplash != null) {
                mPlaqueAfterSplash.show();
            } else {
                finishPlaqueAfterSplash();
            }
        }
    }

    public void observeNewUser(INewUserListener listener) {
        mNewUserListener = listener;
    }

    /**
     * Always returns false, so the hosting activity handles back presses itself.
     */
    public boolean onBackPressed() {
        return false;
    }


    /**
     * The observer is registered before the page is launched so the page's finish event has a
     * listener waiting. The interstitial is loaded next, while the page is running, so it can be
     * ready when the event arrives.
     */
    protected void startSpeedUpPage() {
        // 观察加速完成之后的状态
        observeSpeedUpFinish();
        // 启动加速页面
        AppModuleService.getService(ICommonPageService.class).launchARouterShellActivity(CleanUpActivity.PATH);

        // 预加载新用户激活后的插屏广告
        preloadNewUserInterstitial();

        NewUserStats.onSpeedUpStarted();
    }

    /**
     * 插屏广告展示
     */
    protected void showNewUserInterstitial() {
        // The worker exists only after preloadNewUserInterstitial has run; without it the flow
        // ends right away. When it does show, closing the ad or a failure to show ends the flow
        // through the listener below.
        if (mInteractionAdWorker != null) {
            mInteractionAdWorker.show(ActivityUtils.getTopActivity());
        } else {
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
        }
    }

    /**
     * 预加载插屏广告.
     */
    protected void preloadNewUserInterstitial() {
        // Reads the stored flag again at call time instead of using isNewUser, and picks one of
        // two ad position ids from it.
        String positionId = !NewUserChecker.isFinishNewUserProcess() ? StringCodec.decodeText("") : StringCodec.decodeText("");
        AdLoadCallback adLoadCallback = new AdLoadCallback.Builder().setPositionId(positionId)
                .setListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (mNewUserListener != null) {
                            mNewUserListener.onFinish(isNewUser);
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        if (mNewUserListener != null) {
                            mNewUserListener.onFinish(isNewUser);
                        }
                    }

                    @Override
                    public void onAdFailed(String massage) {
                        super.onAdFailed(massage);
                    }

                }).build();

        // The worker comes from the shared preload manager, is bound to the current top activity,
        // and starts loading at once.
        mInteractionAdWorker = AdPreloadManager.getInstance().getPreLoadWorker(ActivityUtils.getTopActivity(), adLoadCallback);
        mInteractionAdWorker.load();
    }


    @Override
    public void onActivityResult(ActivityResult result) {
        // The result is judged by checking whether the app's wallpaper is now active, not from the
        // ActivityResult fields. Either way, the outcome is reported and the flow continues to the
        // post-splash ad.
        if (WallpaperHelper.isActiveWallpaper(AppContextHolder.getAppContext())) {
            WallpaperStats.onWallpaperSet();
            NewUserStats.reportWallpaperResult(true);
            EventReporter2.reportSwitch(true);
        } else {
            WallpaperStats.onWallpaperNotSet();
            NewUserStats.reportWallpaperResult(false);
            EventReporter2.reportSwitch(false);
        }
        if (mPlaqueAfterSplash != null) {
            mPlaqueAfterSplash.show();
        } else {
            finishPlaqueAfterSplash();
        }
    }

    /**
     * 检查是否需要设置壁纸
     *
     * @return true 需要，false 不需要
     */
    private boolean needWallPaper() {
        // Starts as true only when the wallpaper is not already active. It is then forced to false
        // on one vendor ROM below Android Q, and whenever the ad feature is off. For example, with
        // the ad feature off it returns false even if no wallpaper is set.
        boolean isNeed = !WallpaperHelper.isActiveWallpaper(AppContextHolder.getAppContext());
        if (RomUtils.isOppo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //oppo9及以下不需要提示壁纸
            isNeed = false;
        }
        if (!AppContextHolder.isPlaqueEnabled()) {
            isNeed = false;
        }
        return isNeed;
    }

    /**
     * 监听加速完成，进行下一步操作（展示插屏）
     */
    private void observeSpeedUpFinish() {
        // The listener is used as the lifecycle owner only when it is one; otherwise null is
        // passed as the owner.
        MessageBus.observe(CleanUpActivity.SPEED_UP_FINISHED,
                mNewUserListener instanceof LifecycleOwner ? (LifecycleOwner) mNewUserListener : null,
                this::onSpeedUpResult);
    }

    private void onSpeedUpResult(String event) {
        // Only one fixed event value leads to the interstitial; any other value ends the flow at
        // once.
        if (StringCodec.decodeText("").equals(event)) {
            // 加速完成后展示插屏
            showNewUserInterstitial();
        } else {
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
        }
    }

    /**
     * 是否需要走外部的freeWiFI流程
     *
     * @param intent intent
     * @return true 不走新用户的流程了
     */
    protected boolean checkOutsideFreeWiFi(Intent intent) {
        // A null intent never counts as the outside free WiFi flow.
        if (intent == null) {
            return false;
        }
        boolean isOutSideWiFi = intent.getBooleanExtra(StringCodec.decodeText(""), false);
        LogHelper.error(StringCodec.decodeText(""), StringCodec.decodeText("") + isOutSideWiFi);
        isOutSideWiFi = FeatureConfig.freeWiFiEnabled && isOutSideWiFi;
        // Three conditions must all hold: the feature flag is on, the intent extra is true, and no
        // session is active. For example, with the flag on and the extra true but a session
        // active, this returns false and the normal flow continues.
        return (!SessionInfo.isSessionActive()) && isOutSideWiFi;
    }

    private boolean isSpecialMiUi() {
        // True only on that vendor's ROM at SDK 27 (O_MR1) or 28 (P).
        boolean isMi = RomUtils.isXiaomi() &&
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P);
        return isMi;
    }

    private void setWallpaper() {
        // Without a registered launcher, the picker cannot open, so the flow ends here and skips
        // both the ad and the speed-up page.
        if (mWallpaperLauncher == null) {
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
            return;
        }
        Intent intent = WallpaperHelper.getInstance().createPickerIntent();
        // The picker's result is delivered to onActivityResult, which continues the flow.
        mWallpaperLauncher.launch(intent);
        WallpaperStats.onPickerLaunched();
    }

    /**
     * 结束闪屏后广告
     */
    private void finishPlaqueAfterSplash() {
        // A new user has a flag stored and is sent to the speed-up page. A returning user ends the
        // flow at once with false.
        if (isNewUser) {
            MMKVStore.getInstance().putBoolean2(StringCodec.decodeText(""), true);
            startSpeedUpPage();
        } else {
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(false);
            }
        }
    }

}

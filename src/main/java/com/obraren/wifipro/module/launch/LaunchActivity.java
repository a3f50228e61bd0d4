/*
 * Startup screen that runs the launch sequence. It registers for new-user events and calls
 * checkPrivacy. doSomethingAfterAuditRequest, called by the base class with the audit outcome,
 * preloads ads and checks storage permission, then either shows the splash view or goes straight
 * to MainActivity. When the splash view ends, finishAd hands over to the new-user service's
 * wallpaper check, and onFinish, called back through INewUserListener, leads to gotoMainPage.
 * FreeVideoShowManager is told about each incoming intent, each resume and each splash show.
 */
package com.obraren.wifipro.module.launch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.app.R;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.business.module.innerplaque.PlaqueAdManager;
import com.obraren.business.service.newuser.INewUserListener;
import com.obraren.business.service.newuser.INewUserService;
import com.obraren.business.service.newuser.NewUserProcess;
import com.obraren.business.wifi.WiFiManagement;
import com.obraren.main.MainActivity;
import com.obraren.tool.launch.BaseLaunchActivity;
import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.obraren.toolutil.log.LogHelper;
import com.obraren.toolutil.log.SDKLogcatUtil;
import com.obraren.wifipro.module.launch.widgets.StartupView;

import java.util.List;

import unnamed.ComponentServiceProxy;
import unnamed.ExpiryChecker;
import unnamed.LaunchPolicy;
import unnamed.MMKVStore;
import unnamed.SessionInfo;
import unnamed.TrackingEvents;
import unnamed.WindowStyler;

@Route(path = "/app/LaunchActivity")
public class LaunchActivity extends BaseLaunchActivity implements INewUserListener {


    /**
     * The same view is hidden once the audit result arrives and shown again if the splash is not
     * skipped.
     */
    private StartupView startupView;

    private INewUserService mNewUserProcess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.apply(this, true, 0, 0);
        setContentView(R.layout.activity_launch);

        // 获取新用户服务
        mNewUserProcess = NewUserProcess.getNewUserService();
        // 监听新用户事件
        mNewUserProcess.observeNewUser(this);
        mNewUserProcess.registerWallPaperResult(this);

        TrackingEvents.logAppLaunch();

        startupView = findViewById(R.id.startupview);
        // The end of the splash ad leads to finishAd (new-user step), which then calls onFinish.
        startupView.setFinishListener(hitClose -> finishAd());

        checkPrivacy();

        FreeVideoShowManager.getInstance().handleIntent(getIntent());

        // The component service's logcat and log-file switches follow the once-per-run logging
        // decision.
        ComponentServiceProxy.setLogcatEnabled2(SDKLogcatUtil.isLogcatEnabled());
        ComponentServiceProxy.setWriteLogFile2(SDKLogcatUtil.isLogcatEnabled());
    }

    @Override
    protected void loadAd() {
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden here, every finish of this page, including the one in
        // gotoMainPage, runs without an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finishAd() {
        checkPreProcess();
    }

    @Override
    public void onFinish(boolean hitClose) {
        // When hitClose is true, the newbie flow is recorded as finished and HAS_SHOW_AUTO_SPEED
        // is stored as true in the account store; in both cases the main page opens next.
        if (hitClose) {
            TrackingEvents.finishNewbieFlow();
            MMKVStore msp = MMKVStore.getInstance();
            msp.getAccountStore().putBoolean("HAS_SHOW_AUTO_SPEED", true);
        }
        gotoMainPage();
    }

    @Override
    protected void doSomethingAfterAuditRequest(boolean enableAudit) {
        startupView.hide();
        // Ads are preloaded only when the audit flag is off, but the permission check runs either
        // way, so the flow always reaches goAfterPermission.
        if (!enableAudit) {
            if (mNewUserProcess != null) {
                mNewUserProcess.preLoadPlaqueAfterSplash();
            }
            //预加载广告等内容
            PlaqueAdManager.INSTANCE.preloadAd();

            FreeVideoShowManager.getInstance().preload();
        }
        checkOtherPermissionIfNecessary();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        FreeVideoShowManager.getInstance().handleIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();

        FreeVideoShowManager.getInstance().onLaunchResume(getIntent());

    }

    /**
     * 在启动页检查存储权限
     */
    private void checkOtherPermissionIfNecessary() {
        // The request is made only when ExpiryChecker reports the stored timestamp as expired.
        // Each denied permission gets a new timestamp, and goAfterPermission runs whether or not
        // the user grants.
        if (ExpiryChecker.isExpired(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionGuideActivity.request(this, getResources().getString(R.string.external_storage_permission_tips), new PermissionGuideActivity.PermissionCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    for (String deniedPermission : deniedList) {
                        ExpiryChecker.saveTimestamp(deniedPermission);
                    }

                    TrackingEvents.logEvent("授权存储权限", allGranted);
                    goAfterPermission();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            goAfterPermission();
        }
    }


    private void checkPreProcess() {
        if (mNewUserProcess != null) {
            //是否替换壁纸，决定后再进入首页
            mNewUserProcess.checkWallPaper(this);
        } else {
            gotoMainPage();
        }
    }

    /**
     * 权限获取后的流程
     */
    private void goAfterPermission() {
        // When the skip applies, no session is recorded and the splash never shows.
        if (LaunchPolicy.shouldSkipSplash()) {
            gotoMainPage();
        } else {

            SessionInfo.recordSession();

            TrackingEvents.logScreenShow();
            startupView.show();

            FreeVideoShowManager.getInstance().onSplashShow(getIntent());

        }
    }

    public void gotoMainPage() {
        WiFiManagement.Companion.getInstance().flushPendingScan();
        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
        intent.putExtras(getIntent());
        if (getIntent() != null) {

            //是否清空tasks
            boolean clearTasks = getIntent().getBooleanExtra("clear_tasks", false);
            if (clearTasks) {
                LogHelper.info("FreeVideoShowManager--", "FreeVideoShowManager:clear-tasks");

                // CLEAR_TASK together with NEW_TASK clears the existing task, so MainActivity
                // becomes the root of a fresh one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        startActivity(intent);
        // Finishing right after starting MainActivity keeps this page out of the back stack.
        finish();
    }

}

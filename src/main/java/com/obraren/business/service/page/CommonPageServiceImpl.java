package com.obraren.business.service.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

public class CommonPageServiceImpl implements ICommonPageService {

    @Override
    public void init(Application application) {
    }

    @Override
    public boolean checkLaunchARouterShellActivity(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("/");
    }

    @Override
    public void launchARouterShellActivity(String path) {
        if (!TextUtils.isEmpty(path)) {
            // from the page on top (ARouter's own context, the application, starts it in a new task)
            ARouter.getInstance().build(path).navigation(ActivityUtils.getTopActivity());
        }
    }

    /** A route path or an Android intent url (scheme://...) of a page of the app. */
    @Override
    public boolean doLaunch(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (checkLaunchARouterShellActivity(url)) {
            launchARouterShellActivity(url);
            return true;
        }
        Context context = Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        startActivity(intent);
        return true;
    }

    /** The system page of this app. */
    @Override
    public void launchAppInfoActivity() {
        Context context = Utils.getApp();
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /** The app's name and version. */
    @Override
    public void launchAboutUsActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(AppUtils.getAppName())
                .setMessage(AppUtils.getAppVersionName())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void startActivity(Intent intent) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

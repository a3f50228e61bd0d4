/*
 * Groups the profile screen's actions behind one shared instance: opening web pages by URL,
 * logging out and starting a scan. The page actions route through UriRouter with addresses from
 * UrlConfig, and several use the activity on top of the stack as their context.
 */
package com.obraren.business.module.person;

import android.app.Activity;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.UriRouter;
import unnamed.ToastUtils3;
import unnamed.UrlConfig;

public class ProfileActions {

    private static ProfileActions instance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static ProfileActions getInstance() {
        if (instance == null) {
            instance = new ProfileActions();
        }
        return instance;
    }

    /**
     * 打开意见反馈
     */
    public void openFeedback() {
        UriRouter.navigateWithParams(UrlConfig.getFeedbackUrl(), StringCodec.decodeText(""));
    }

    public void openPrivacyPolicy() {
        UriRouter.navigateWithContext(
            Uri.parse(UrlConfig.getPrivacyPolicyUrl()), ActivityUtils.getTopActivity());
    }

    /**
     * 退出登录
     */
    public void logout() {
        // With no activity on top there is nothing to show a toast or page over, so the call does
        // nothing.
        Activity context = ActivityUtils.getTopActivity();
        if (context == null) {
            return;
        }

        if (SceneAdSdk.checkAppUnusableOffline()) {
            ToastUtils3.showLongToast(context,
                StringCodec.decodeText(""));
        } else {
            SceneAdSdk.openLogoutPage(context);
        }
    }

    /**
     * 打开扫一扫
     */
    public void openScanner() {
        com.obraren.business.tools.qrcode.QrScanHelper.getInstance().startScan(1);
    }

    public void openUserAgreement() {
        UriRouter.navigateWithContext(
            Uri.parse(UrlConfig.getUserAgreementUrl()), ActivityUtils.getTopActivity());
    }
}

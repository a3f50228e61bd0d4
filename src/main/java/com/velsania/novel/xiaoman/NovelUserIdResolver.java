/*
 * Chooses the user id for the novel SDK: the caller's id when auto-account is off, otherwise the
 * Wx login user id, else the scene ad service's device id, else the Android id.
 */
package com.velsania.novel.xiaoman;

import android.text.TextUtils;

import com.obraren.content.novel.NovelParams;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/**
 * 小满小说使用用户id
 */
public final class NovelUserIdResolver {

    /**
     * 解析使用用户id
     * @param params Novel参数
     * @return userId
     */
    public static String resolveUserId(NovelParams params) {

        // The caller's id is the default and is returned as-is, possibly empty, when auto-account
        // is off or no IUserService is registered.
        String userId = params.getUserId();
        if (!params.isAutoAccount()) {
            return userId;
        }

        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService == null) {
            return userId;
        }
        WxUserLoginResult userInfo = userService.getWxUserInfo();
        if (userInfo != null) {
            // Any non-null login result wins, even if its id is empty.
            userId = userInfo.getUserId();
        } else {
            IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
            String deviceId = service == null ? null : service.getMidInfoDeviceId();
            // Example: with no IModuleSceneAdService, deviceId is null, so the Android id from the
            // user service's application context is used.
            userId = TextUtils.isEmpty(deviceId) ? Machine.getAndroidId(userService.getApplicationContext()) : deviceId;
        }

        return userId;
    }

}

/*
 * Holds feature switches read by fastjson, each under its own field name as the JSON key. Every
 * flag is a String rather than a boolean, so whoever reads it decides which value means on or off
 * and must handle null. The getters simply return the public fields, which can also be assigned
 * directly.
 */
package com.obraren.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

public class WiFiSwitchBean {

    @JSONField
    public String switchStatus; //开关
    @JSONField
    public String wallpaperTimeDoubled; //壁纸时间翻倍
    @JSONField
    public String wallpaperHAlved; //壁纸时间减半
    @JSONField
    public String freeVideoPush; //免费视频推送
    @JSONField
    public String appTableScreen; //app桌面悬窗广告
    @JSONField
    public String shakePacket; //摇一摇红包

    public String getAppTableScreen() {
        return appTableScreen;
    }

    public String getFreeVideoPush() {
        return freeVideoPush;
    }

    public String getShakePacket() {
        return shakePacket;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public String getWallpaperHAlved() {
        return wallpaperHAlved;
    }

    public String getWallpaperTimeDoubled() {
        return wallpaperTimeDoubled;
    }

    /**
     * Joins StringCodec-decoded labels with switchStatus, wallpaperTimeDoubled, wallpaperHAlved,
     * freeVideoPush and appTableScreen, each value followed by a single quote and the text ending
     * in a brace.
     */
    @Override
    public String toString() {
        return StringCodec.decodeText("")+ switchStatus + '\'' + StringCodec.decodeText("")+ wallpaperTimeDoubled + '\'' + StringCodec.decodeText("")+ wallpaperHAlved + '\'' + StringCodec.decodeText("")+ freeVideoPush + '\'' + StringCodec.decodeText("")+ appTableScreen + '\'' +   '}';
    }
}

/*
 * Models the common configuration read by fastjson: a top-level PlaqueAdBean and a
 * FreeVideoConfigBean, which in turn carries its own PlaqueAdBean. Bare @JSONField annotations
 * keep each JSON key equal to the field name. Every count and interval is a String, so readers
 * must parse it into a number and handle null or non-numeric values themselves.
 */
package com.obraren.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

public class WiFiCommonConfigBeans {
    @JSONField
    public PlaqueAdBean appTableScreenConfig;//应用桌面悬浮广告
    @JSONField
    public FreeVideoConfigBean freeVideoConfig;//视频解锁

    public PlaqueAdBean getAppTableScreenConfig() {
        return appTableScreenConfig;
    }

    public FreeVideoConfigBean getFreeVideoConfig() {
        return freeVideoConfig;
    }

    /**
     * Each nested section is appended only when it is non-null, together with its own surrounding
     * labels, so a missing section leaves no trace in the text; the opening and closing labels are
     * written in every case.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringCodec.decodeText(""));
        if (appTableScreenConfig != null) {
            builder.append(StringCodec.decodeText(""));
            builder.append(appTableScreenConfig.toString());
            builder.append(StringCodec.decodeText(""));
        }
        if (freeVideoConfig != null) {
            builder.append(StringCodec.decodeText(""));
            builder.append(freeVideoConfig.toString());
        }
        builder.append(StringCodec.decodeText(""));
        return builder.toString();
    }

    /**
     * Video-unlock settings, all stored as strings, plus a nested PlaqueAdBean separate from the
     * top-level one.
     */
    public static class FreeVideoConfigBean {
        @JSONField
        public String adNum;
        @JSONField
        public String pushNum; // 推送次数
        @JSONField
        public String pushTimer; //推送间隔
        @JSONField
        public String popupTimer; //挽留弹窗间隔
        @JSONField
        public String popupNum; //挽留弹窗次数
        /**
         * This nested field has no getter in this class and is read through the public field
         * directly.
         */
        @JSONField
        public PlaqueAdBean appTableScreenConfig;//应用桌面悬浮广告

        public String getAdNum() {
            return adNum;
        }

        public String getPopupNum() {
            return popupNum;
        }

        public String getPopupTimer() {
            return popupTimer;
        }

        public String getPushNum() {
            return pushNum;
        }

        public String getPushTimer() {
            return pushTimer;
        }


        /**
         * Each value is followed by a single quote and the text closed by a brace; null fields
         * print as null.
         */
        @Override
        public String toString() {
            return StringCodec.decodeText("")+ adNum + '\'' + StringCodec.decodeText("")+ pushNum + '\'' + StringCodec.decodeText("")+ pushTimer + '\'' + StringCodec.decodeText("")+ popupTimer + '\'' + StringCodec.decodeText("")+ popupNum + '\'' +   '}';
        }
    }


    /**
     * Display limits for a floating ad; there are no getters, so callers read these public string
     * fields directly.
     */
    public static class PlaqueAdBean {
        @JSONField
        public String stayTime;
        @JSONField
        public String openNum; //开启次数
        @JSONField
        public String changeNum;
        @JSONField
        public String maxNum; //最大展示次数
        @JSONField
        public String intervalTime; //间隔时间

        @Override
        public String toString() {
            return StringCodec.decodeText("")+ stayTime + '\'' + StringCodec.decodeText("")+ openNum + '\'' + StringCodec.decodeText("")+ changeNum + '\'' + StringCodec.decodeText("")+ maxNum + '\'' + StringCodec.decodeText("")+ intervalTime + '\'' +   '}';
        }
    }
}

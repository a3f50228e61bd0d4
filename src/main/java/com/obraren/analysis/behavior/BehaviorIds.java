/*
 * Integer behavior ids that AdBehaviorTracker passes as the first argument of
 * SceneAdSdk.triggerBehavior, each paired with a string value.
 */
package com.obraren.analysis.behavior;

/**
 * Description: 行为上传 ID
 */
public interface BehaviorIds {

    /** 超过50ecpm的平均ecpm */
    int BEHAVIOR_AD_AVERAGE_ECPM = 12;
    int BEHAVIOR_ECPM_REPORT_1070 = 1070;
    int BEHAVIOR_ECPM_TIMES_5 = 5;

    int BEHAVIOR_AD_SHOW_1009 = 1009;

    int BEHAVIOR_SHOW_6 = 6;

    int BEHAVIOR_1022 = 1022;

    int BEHAVIOR_REWARD_CLICK_1021 = 1021;

    /** 新手激励视频展示 */
    int BEHAVIOR_REWARD_SHOW_1019 = 1019;

    /** 新手激励视频点击 */
    int BEHAVIOR_REWARD_CLICK_1020 = 1020;

    /**
     * 超过50ecpm的上报次数
     */
    int BEHAVIOR_ECPM_TIMES_1061 = 1061;
    int BEHAVIOR_SHOW_7 = 7;
    /**
     * 累计广告展示次数
     */
    int BEHAVIOR_VIDEO_SHOW_TIMES_11 = 11;



}

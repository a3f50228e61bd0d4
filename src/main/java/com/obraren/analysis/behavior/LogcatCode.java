package com.obraren.analysis.behavior;

/**
 * The kinds of behaviour-report log lines that AdBehaviorTracker writes; the description is the
 * tag suffix of the line.
 */
public enum LogcatCode {
    NEW_USER_REWARD_VIDEO_SHOW,
    NEW_USER_REWARD_VIDEO_CLICK,
    CURRENT_ECPM,
    OVER_50ECPM_TIMES,
    OVER_50ECPM_AVERAGE,
    OVER_50ECPM_SUM,
    OVER_50ECPM_LIMIT,
    VIDEO_SHOW_TIMES;

    public String getDesc() {
        return name();
    }
}

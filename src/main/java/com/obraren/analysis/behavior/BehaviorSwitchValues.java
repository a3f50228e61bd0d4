package com.obraren.analysis.behavior;

/**
 * Description: 开关值
 */
public interface BehaviorSwitchValues {

    /** 开启 */
    String STATE_ON = "1";

    /** 开启 */
    String STATE_ON_COMPAT = "1";

    /** 关闭 */
    String STATE_OFF = "0";
}

package com.obraren.main.tab;

/**
 * Tabs that MainTabFragment treats specially; a tab's url that contains {@link #desc} is that tab.
 */
public enum MainTabs {
    WIRE_HOUSE_TAB,
    HOT_SPOT_TAB,
    SECOND_LINK_TAB,
    TOOL_TAB,
    WHEEL_PAN;

    public final String desc = name();
}

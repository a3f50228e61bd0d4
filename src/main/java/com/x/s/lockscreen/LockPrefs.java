package com.x.s.lockscreen;

/** The lock screen's stored settings: may it show, the charge-screen flag, its priority and today's lock count. */
interface LockPrefs {

    void setCanShowLockScreen(boolean canShowLockScreen);

    boolean canShowLockScreen();

    void setShownChargeScreen(boolean hasShown);

    boolean isShownChargeScreen();

    void setLockPriority(String priority);

    String getLockPriority();

    void setLockTimesToday(int times);

    int getLockTimesToday();
}

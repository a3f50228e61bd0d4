package com.x.s.lockscreen;

public interface LockScreenView {

    void resume();

    void destroy();

    void setScrollEnable(boolean scrollEnable);

    void updateTime();

    void updateChargeLevel();

    void updateChargeIcon();

}

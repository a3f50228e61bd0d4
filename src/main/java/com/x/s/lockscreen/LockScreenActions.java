package com.x.s.lockscreen;

public interface LockScreenActions {
    void onSizeChanged(int w, int h, int oldw, int oldh);
    void gotoSetting();
    void exit();
    void uploadEvent(String traceLabel);
}

package com.x.s.lockscreen;

public interface LockAdConfig {
    void setStyle(String style);

    String getStyle();

    void setCount(int count);

    int getCount();

    void setRatio(float ratio);

    float getRatio();

    int getLimit();

    void setEnabled(boolean on);

    boolean isEnabled();

}

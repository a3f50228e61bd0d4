package com.obraren.business.web.inter;

/**
 * 页面方法调用的回调
 */
public interface WebCallListener {

    void onCall(String tabName, String method, Object... arguments);

    /**
     * onResume提前调用的方法，实际执行在onResume之后
     */
    void onResumeCall(String tabName, String method, Object... arguments);
}

package com.obraren.business.service.tab;

/**
 * Lock state of a home tab, handed from the tab service to the tab bar.
 */
public class TabTransferInfoBean {

    private String lockTabName;
    private boolean isLockTab;
    private String msg;

    public TabTransferInfoBean(String lockTabName, boolean isLockTab, String msg) {
        this.lockTabName = lockTabName;
        this.isLockTab = isLockTab;
        this.msg = msg;
    }

    public String getLockTabName() {
        return lockTabName;
    }

    public boolean isLockTab() {
        return isLockTab;
    }

    public String getMsg() {
        return msg;
    }

    public void checkLockTab(boolean lock) {
        isLockTab = lock;
    }
}

package com.obraren.business.service.newuser;

import unnamed.MMKVStore;

/**
 * 判断是否为新用户激活的工具类.
 */
public class NewUserChecker {

    /**
     * 判断是否走完了激活流程. LaunchActivity stores the flag in the account store when the flow ends.
     *
     * @return true：走完了，false：没有走完
     */
    public static boolean isFinishNewUserProcess() {
        return MMKVStore.getInstance().getAccountStore().getBoolean("HAS_SHOW_AUTO_SPEED", false);
    }

}

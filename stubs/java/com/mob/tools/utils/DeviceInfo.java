// Stand-in for MobTech's tools SDK (com.mob.tools.utils.DeviceInfo), served by no registry: the member MessageDispatcher
// calls, the process's ActivityThread, read as MobTech does through ActivityThread.currentActivityThread().
package com.mob.tools.utils;

public class DeviceInfo {

    public static Object getActivityThread() throws ReflectiveOperationException {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }
}

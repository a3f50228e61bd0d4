package unnamed;

import android.content.Context;

public interface LaunchHandler {

    /**
     * 设置下一级LaunchHandler
     *
     * @param next 这个节点的下一级
     */
    void setNextLaunchHandle(LaunchHandler next);

    /**
     * 获得下一级LaunchHandler
     */
    LaunchHandler getNextLaunchHandle();

    /**
     * 处理跳转
     * 如果无法处理，则交给下一级处理
     *
     * @param context Context
     * @param href    需要跳转的链接
     * @return 是否处理成功
     */
    boolean doLaunch(Context context, String href);
}

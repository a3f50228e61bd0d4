/*
 * Shared request code and broadcast action strings for finishing the keep-alive activity and for
 * starting the invisible service.
 */
package unnamed;

public interface KeepAliveConstants {

    int REQUEST_CODE = 123456;

    /***
     * 关闭保活Activity的广播Action
     */
    String ACTION_FINISH_ACTIVITY = "action_finish_alive_activity";

    /***
     * 启动不可见服务的广播Action
     */
    String ACTION_START_INVISIBLE_SERVICE = "action_start_invisible_service";

}

package unnamed;

import java.util.List;

public interface PermissionRequestCallback {

    /**
     * 授权结果
     *
     * @param scope 请求的实例
     * @param permissions 权限集合
     */
    void onResult(com.permissionx.guolindev.request.ExplainScope scope, List<String> permissions, boolean requestFlag);

}

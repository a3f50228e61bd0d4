/*
 * Receives a permission request's outcome: an all-granted flag plus the granted and denied lists.
 */
package unnamed;

import java.util.List;

/**
 * 权限申请回调
 *
 */
public interface PermissionCallback {

    void onResult(boolean isAllGranted, List<String> grantedList, List<String> deniedList);
}

/*
 * Callback receiving a forward scope and the list of denied permissions.
 */
package unnamed;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface PermissionCallback2 {
    void onResult(ForwardScope pendingRequest, List<String> deniedPermissions);
}

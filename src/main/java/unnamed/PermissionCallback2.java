package unnamed;

import com.permissionx.guolindev.request.u2115;

import java.util.List;

public interface PermissionCallback2 {
    void onResult(u2115 pendingRequest, List<String> deniedPermissions);
}

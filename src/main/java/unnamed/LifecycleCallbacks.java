package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulled a {@link RefreshableLayout} to refresh.
 */
public interface LifecycleCallbacks {

    void onRefresh(@NonNull RefreshableLayout refreshLayout);
}

package unnamed;

import java.util.List;

/**
 * Receives the resulting item groups, or a signal that there were none.
 */
public interface ResultCallback2 {

    void onFinish(List<ItemGroup> groups);

    void onNoResult();
}

package unnamed;

/**
 * A layout that the user can pull to refresh; handed to {@link LifecycleCallbacks#onRefresh}.
 */
public interface RefreshableLayout {
}

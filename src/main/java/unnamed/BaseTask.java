package unnamed;

/**
 * Base of the app's task events posted on the greenrobot EventBus.
 */
public class BaseTask {
}

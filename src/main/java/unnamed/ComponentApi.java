/*
 * Joins LifecycleCallbacks and ServiceConfig into one type without adding members.
 */
package unnamed;

public interface ComponentApi extends LifecycleCallbacks, ServiceConfig {
}

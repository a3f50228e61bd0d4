/*
 * Marker interface that extends RequestContract without adding any members.
 */
package unnamed;

public interface JsonRequestContract extends RequestContract {
}

/*
 * Subclass of AbstractAd with an empty body, so all of its behavior is inherited.
 */
package unnamed;

public class DefaultAdapter extends AbstractAd {
}

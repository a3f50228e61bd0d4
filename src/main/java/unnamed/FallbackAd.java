/*
 * Concrete subclass of AbstractAd that adds no members or behaviour.
 */
package unnamed;

public class FallbackAd extends AbstractAd {
}

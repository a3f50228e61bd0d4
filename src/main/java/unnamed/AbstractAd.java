package unnamed;

/** Common base of the ad placeholders (DefaultAdapter, EmptyAdWorker, FallbackAd); they add nothing to it. */
public abstract class AbstractAd {
}

package unnamed;

/** Base of FallbackBase, which adds nothing to it. */
public abstract class BaseImpl {
}

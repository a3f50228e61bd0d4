package unnamed;

/** Marks the listeners of the SDK's request and statistics parts; it declares nothing. */
public interface Listener {
}

package unnamed;

/** Base of the ad event listeners; it declares nothing. */
public interface BaseListener {
}

package unnamed;

/** Base of the request contracts; it declares nothing. */
public interface RequestContract {
}

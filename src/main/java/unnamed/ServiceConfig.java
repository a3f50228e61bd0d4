package unnamed;

/** The configuration side of a component's API; it declares nothing. */
public interface ServiceConfig {
}

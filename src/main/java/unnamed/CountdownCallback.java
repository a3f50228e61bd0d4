package unnamed;

/** What a countdown tells its holder; CountdownTextHolder leaves it to its subclasses. */
public interface CountdownCallback {
}

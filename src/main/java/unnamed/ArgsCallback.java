/*
 * Callback contract whose single method accepts any number of untyped arguments.
 */
package unnamed;

public interface ArgsCallback {
    void invoke(Object... args);
}

package unnamed;

/**
 * The result of a login step: the data, or an error message.
 */
public interface ResultCallback<T> {

    void success(T data);

    void error(String message);
}

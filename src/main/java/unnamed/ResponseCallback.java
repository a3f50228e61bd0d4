/*
 * Takes a response of type R and returns a value of type T.
 */
package unnamed;

public interface ResponseCallback<T, R> {

    T onResponse(R response);
}

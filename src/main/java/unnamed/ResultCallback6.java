/*
 * A generic callback with a success that carries a result, plus error and completion signals that
 * carry nothing.
 */
package unnamed;

/**
 * 回调
 */
public interface ResultCallback6<T> {


    void onSuccess(T result);

    void onError();

    void onComplete();
}

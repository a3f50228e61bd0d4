/*
 * Abstract base whose subclasses supply a Throwable through getThrowable.
 */
package unnamed;

/**
 * error的来源.
 */
public abstract class ErrorSource {

    protected ErrorSource() {

    }

    /**
     * 获取Throwable对象.
     */
    protected abstract Throwable getThrowable();
}

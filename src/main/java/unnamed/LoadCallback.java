/*
 * Callback with two outcomes that take no arguments: success() or error().
 */
package unnamed;

/**
 * 成功或失败的结果回调
 */
public interface LoadCallback {
    void success();
    void error();
}

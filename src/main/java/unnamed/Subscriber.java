package unnamed;

/**
 * 订阅者接口
 * @param <T> 数据类型
 */
public interface Subscriber<T> {
    /**
     * 订阅开始
     */
    void onSubscribe(Subscription subscription);

    /**
     * 数据到达
     */
    void onNext(T item);

    /**
     * 订阅完成
     */
    void onComplete();

    /**
     * 异常处理
     */
    void onError(Throwable throwable);
}

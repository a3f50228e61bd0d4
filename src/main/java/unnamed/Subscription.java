/*
 * Two-call contract: request(n) signals demand, cancel() ends it.
 */
package unnamed;

/**
 * 订阅者与订阅源中间的桥梁或纽带
 */
public interface Subscription {
    void request(long n);

    void cancel();
}

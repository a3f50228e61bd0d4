/*
 * Receives an event's start, numeric values, end or cancellation, each keyed by the event name.
 */
package unnamed;

/**
 * 统计上报者
 */
public interface EventReporter3 {

    void onEventStart(String event);

    void onEventValue(String event, double value);

    void onEventEnd(String event);

    void onEventCancel(String event);
}

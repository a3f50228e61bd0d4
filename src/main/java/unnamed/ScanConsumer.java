/*
 * Adapts a consumer to WifiCallbacks: each accepted value is cast to ScanResult and passed to
 * onScanResult, and andThen chains through Consumers.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.function.Consumer;

public final class ScanConsumer implements ValueConsumer {
    public final WifiCallbacks handler;

    public ScanConsumer(WifiCallbacks handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object result) {
        this.handler.onScanResult((ScanResult) result);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}

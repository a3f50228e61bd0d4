/*
 * A stateless singleton consumer that casts each accepted value to u464 and passes it to
 * WifiConnector$1.access$6200. Chaining through andThen is delegated to Consumers.
 */
package unnamed;

import java.util.function.Consumer;

public final class ScanResultConsumer implements ValueConsumer {
    public static final ScanResultConsumer INSTANCE = new ScanResultConsumer();

    private ScanResultConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        // A value of any other type throws ClassCastException here.
        WifiConnector$1.access$6200((com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiScan.u464) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}

/*
 * Adapts a consumer call to owner.processItem, passing the stored wifiConfigs list and the
 * argument cast to u2115. Any other argument type throws ClassCastException. Chaining is delegated
 * to Consumers.andThen.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class WifiConnectConsumer implements ValueConsumer {

    public final WifiConnectHelper$2 owner;
    public final List wifiConfigs;

    public WifiConnectConsumer(WifiConnectHelper$2 owner, List wifiConfigs) {
        this.owner = owner;
        this.wifiConfigs = wifiConfigs;
    }

    @Override
    public final void accept(Object obj) {
        owner.processItem(wifiConfigs, (com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.u2115) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}

/*
 * Stateless singleton ValueConsumer that casts each accepted value to the wifi state type and
 * passes it to WifiCallbacks.handleWifiState; andThen chains through Consumers.
 */
package unnamed;

import java.util.function.Consumer;

public final class WifiStateConsumer implements ValueConsumer {
   public static final WifiStateConsumer INSTANCE = new WifiStateConsumer();

   private WifiStateConsumer() {
   }

   @Override
   public final void accept(Object value) {
      // A value of any other type throws ClassCastException at this cast.
      WifiCallbacks.handleWifiState((com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiState.u43f) value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumers.andThen(this, after);
   }
}

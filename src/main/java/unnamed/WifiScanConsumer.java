/*
 * Stateless singleton consumer that casts each value to the u464 type and forwards it to
 * WifiCallbacks.
 */
package unnamed;

import java.util.function.Consumer;

public final class WifiScanConsumer implements ValueConsumer {
   public static final WifiScanConsumer INSTANCE = new WifiScanConsumer();

   private WifiScanConsumer() {
   }

   @Override
   public final void accept(Object value) {
      // A value of any other type causes a ClassCastException before anything is forwarded.
      WifiCallbacks.access$4600((com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiScan.u464)value);
   }

   @Override
   public Consumer andThen(Consumer consumer){
      return Consumers.andThen(this, consumer);
   }
}

/*
 * Stateless singleton mapper that turns a NetworkInfo into its connection state, composable with
 * other mappers.
 */
package unnamed;

import android.net.NetworkInfo;

public final class NetworkStateMapper2 implements FunctionMapper {
   public static final NetworkStateMapper2 INSTANCE = new NetworkStateMapper2();

   private NetworkStateMapper2() {
   }

   @Override
   public final Object apply(Object value) {
      // A non-NetworkInfo argument causes a ClassCastException, and a null argument a
      // NullPointerException.
      return ((NetworkInfo)value).getState();
   }

   @Override
   public FunctionMapper compose(FunctionMapper next) {
      return Functions.compose(this, next);
   }

   @Override
   public FunctionMapper andThen(FunctionMapper next) {
      return Functions.andThen(this, next);
   }
}

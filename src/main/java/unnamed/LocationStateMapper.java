/*
 * Singleton function that takes a LocationManager and returns, boxed as a Boolean, whether one
 * decoded provider is enabled. Composition is handed to Functions.
 */
package unnamed;

import android.location.LocationManager;

import com.obraren.app.StringCodec;

public final class LocationStateMapper implements FunctionMapper {
    public static final LocationStateMapper INSTANCE = new LocationStateMapper();

    private LocationStateMapper() {
    }

    @Override
    public final Object apply(Object object) {
        // Any argument other than a LocationManager causes a ClassCastException.
        return ((LocationManager) object).isProviderEnabled(StringCodec.decodeText(""));
    }

    @Override
    public FunctionMapper compose(FunctionMapper functionMapper) {
        return Functions.compose(this, functionMapper);
    }

    @Override
    public FunctionMapper andThen(FunctionMapper functionMapper) {
        return Functions.andThen(this, functionMapper);
    }
}

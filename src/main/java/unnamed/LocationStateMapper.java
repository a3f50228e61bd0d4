package unnamed;

import android.location.LocationManager;

public final class LocationStateMapper implements FunctionMapper {
    public static final LocationStateMapper INSTANCE = new LocationStateMapper();

    private LocationStateMapper() {
    }

    @Override
    public final Object apply(Object object) {
        return LocationStatusChecker.access$4600((LocationManager) object);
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

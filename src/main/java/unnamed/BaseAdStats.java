/*
 * Constructing any subclass registers its name and code with StatsManager, and report forwards
 * every event to StatsManager unchanged.
 */
package unnamed;

public abstract class BaseAdStats implements ReportCallback, TypedMarker, ServiceUrlSource {
    public BaseAdStats() {

        // getName and getCode run inside this constructor, before subclass fields are initialised,
        // so overrides should return constants.
        StatsManager.getInstance().register(getName(), getCode());
    }

    @Override
    public final void report(String eventName, int code, int position, String adId, String status) {
        StatsManager.getInstance().report(eventName, code, position, adId, status);
    }

    protected abstract String getName();

    protected abstract int getCode();
}

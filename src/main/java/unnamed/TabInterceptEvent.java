package unnamed;

/**
 * Event sent to the web tabs when a tab click is intercepted; the payload is the action type that the page
 * is told about.
 */
public class TabInterceptEvent {

    private final String payload;

    public TabInterceptEvent(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}

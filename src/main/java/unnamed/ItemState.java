package unnamed;

/**
 * Holds an item's priority, visibility and enabled flag, fixed once built.
 */
public class ItemState {
    private int priority;
    private boolean visible = false;
    private boolean enabled=true;

    public ItemState(int priority, boolean visible,boolean enabled) {
        this.priority = priority;
        this.visible = visible;
        this.enabled=enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Leaves enabled at its field default of true, so this form always builds an enabled item.
     */
    public ItemState(int priority, boolean visible) {
        this.priority = priority;
        this.visible = visible;
    }
}

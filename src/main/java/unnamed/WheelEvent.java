package unnamed;

/**
 * Event (greenrobot EventBus) asking the home tab bar to go back to its default tab.
 */
public class WheelEvent {
}

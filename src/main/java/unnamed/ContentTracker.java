/*
 * Static click and exposure tracking entry points that take a listener and a name.
 */
package unnamed;

public final class ContentTracker {
  public static void trackClick(ReceiverFactory.ActionListener listener, String name) {
  }

  public static void trackExposure(ReceiverFactory.ActionListener listener, String name) {
  }
}

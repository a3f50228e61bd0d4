/*
 * Computes Euclidean distances between int or float points, sums an int array and rounds floats
 * half away from zero.
 */
package unnamed;

public final class GeometryUtils {

  private GeometryUtils() {}

  public static float distanceInt(int x1, int y1, int x2, int y2) {
    double x = x1 - x2;
    double y = y1 - y2;
    return (float) Math.sqrt(x * x + y * y);
  }

  public static float distanceFloat(float x1, float y1, float x2, float y2) {
    float x = x1 - x2;
    float y = y1 - y2;
    return (float) Math.sqrt((double) x * x + (double) y * y);
  }

  public static int sum(int[] array) {
    int count = 0;
    for (int a : array) {
      count += a;
    }
    return count;
  }
  /**
   * -2.5f becomes -3.0f before the cast truncates toward zero, giving -3; 2.5f gives 3.
   */
  public static int round(float d) {
    return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
  }

}

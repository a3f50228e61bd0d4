/*
 * Orders camera sizes so the ones whose height-to-width ratio is closest to the requested
 * short-to-long ratio come first. Ties go to the smaller total distance from the requested long
 * and short sides. Example: for 1080x1920 the target ratio is 0.5625, so 1280x720 (0.5625) sorts
 * before 800x600 (0.75).
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Sorts {@link Camera.Size}s by their proximity to a given aspect ratio.
 */
class CameraSizeComparator implements Comparator<Camera.Size> {

  private final int minSide;
  private final int maxSide;
  private final float targetRatio;
  CameraSizeComparator(int width, int height) {
    if (width < height) { // always use the longer side
      this.maxSide = height;
      this.minSide = width;
    } else {
      this.maxSide = width;
      this.minSide = height;
    }
    this.targetRatio = (float) minSide / maxSide;
  }

  @Override
  public int compare(Camera.Size a, Camera.Size b) {
    int aWidth = a.width;
    int aHeight = a.height;
    int bWidth = b.width;
    int bHeight = b.height;

    float aRatio = (float) aHeight / aWidth;
    float bRatio = (float) bHeight / bWidth;
    int rationCompare = Float.compare(Math.abs(aRatio - targetRatio), Math.abs(bRatio - targetRatio));
    if (rationCompare != 0) {
      return rationCompare;
    }

    return (Math.abs(maxSide - aWidth) + Math.abs(minSide - aHeight)) - (Math.abs(maxSide - bWidth) + Math.abs(minSide - bHeight));
  }
}

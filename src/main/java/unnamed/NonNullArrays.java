/*
 * Runtime checks that an array and, recursively, every nested object array hold no nulls. The
 * checks are annotated so the nullness checker treats the argument as non-null afterwards.
 */
package unnamed;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class NonNullArrays {
  private NonNullArrays() {
    // Throwing here also blocks instantiation through reflection.
    throw new AssertionError("shouldn't be instantiated");
  }

  /**
   * A null array fails at array.length. Each element is then checked in index order, so the first
   * null found throws.
   */
  private static <T> T[] fillNonNull(T[] array) {
    for (int i = 0; i < array.length; i++) checkElementNonNull(array[i]);
    return array;
  }

  @EnsuresNonNull("#1")
  public static <T> T[] requireNonNullArray(T[] array) {
    return fillNonNull(array);
  }

  // Descends into nested object arrays; a null element fails on getClass()
  private static void checkElementNonNull(Object element) {
    Class<?> type = element.getClass().getComponentType();
    if (type != null && !type.isPrimitive()) fillNonNull((Object[]) element);
  }

  @EnsuresNonNull("#1")
  public static <T> T requireNonNull(T element) {
    return element;
  }

  @EnsuresNonNull("#1")
  public static <T> T[][] requireNonNullArray2d(T[][] array) {
    return fillNonNull(array);
  }

  @EnsuresNonNull("#1")
  public static <T> T[][][] requireNonNullArray3d(T[][][] array) {
    return fillNonNull(array);
  }

  @EnsuresNonNull("#1")
  public static <T> T[][][][] requireNonNullArray4d(T[][][][] array) {
    return fillNonNull(array);
  }

  @EnsuresNonNull("#1")
  public static <T> T[][][][][] requireNonNullArray5d(T[][][][][] array) {
    return fillNonNull(array);
  }
}

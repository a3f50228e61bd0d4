/*
 * Yields ints from first toward last in steps of step, one value per nextInt call.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

// Progression iterator specialized for ints.
public final class IntProgressionIterator extends IntIterator {

  private final int end;
  private final int step;
  private boolean hasNextValue;
  private int next;

  public IntProgressionIterator(int first, int last, int step) {
    super();

    this.step = step;
    this.end = last;

    // An empty range, such as first 5, last 1, step 1, starts with hasNextValue false.
    if (step > 0 ? first > last : first < last) {
      hasNextValue = false;
    } else {
      hasNextValue = true;
    }
    next = hasNextValue ? first : end;
  }

  @Override
  public final boolean hasNext() {
    return hasNextValue;
  }

  @Override
  public final int nextInt() {
    int value = next;
    // Ends only when the value equals end exactly, so last should be first plus a multiple of
    // step; first 1, last 5, step 2 gives 1, 3, 5.
    if (value == end) {
      if (!hasNextValue) {
        throw new NoSuchElementException();
      }
      hasNextValue = false;
    } else {
      next = value + step;
    }
    return value;
  }
}

package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Map;

/** A simple immutable translation table for character to replacement string mappings */
@Beta
@GwtCompatible
public final class CharTable {

  /**
   * The replacement table for this instance, indexed by character; unmapped indices are null.
   */
  private final char[][] table;

  /** The empty table used when there are no mappings. */
  private static final char[][] EMPTY_TABLE = new char[0][0];

  private CharTable(char[][] table) {
    this.table = table;
  }

  /**
   * Returns a new array and fills it with the mappings that are specified. This will return the
   * empty table if the map contains no mappings, otherwise it will be exactly big enough to contain
   * the largest key.
   */
  @VisibleForTesting
  static char[][] createTable(Map<Character, String> map) {
    Preconditions.checkNotNull(map);
    if (map.isEmpty()) {
      // The empty table handles precisely this case.
      return EMPTY_TABLE;
    }

    // The length of the array is the maximum index + 1, so first we need to find the max
    char[][] table = new char[Collections.max(map.keySet()).charValue() + 1][];

    // Finally we can populate the array from the map, any unspecified entries will remain null.
    for (char index : map.keySet()) {
      table[index] = map.get(index).toCharArray();
    }
    return table;
  }

  /** Returns a new immutable CharTable object, based on the given mappings. */
  public static CharTable create(Map<Character, String> map) {
    return new CharTable(createTable(map));
  }

  /** Returns the substitution table for this instance. */
  char[][] getTable() {
    return this.table;
  }
}

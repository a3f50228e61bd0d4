/*
 * Extends DataCharacter with a fixed owning CodeBlock and a counter that starts at zero and rises
 * by one on each increment call.
 */
package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

final class CountedItem extends DataCharacter {
  private final CodeBlock owner;
  private int count;

  CountedItem(int offset, int branchExit, CodeBlock owner) {
    super(offset, branchExit);
    this.owner = owner;
  }

  int getCount() {
    return count;
  }

  void increment() {
    count++;
  }

  CodeBlock getOwner() {
    return owner;
  }
}

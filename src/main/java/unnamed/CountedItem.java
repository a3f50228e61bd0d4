package unnamed;

final class CountedItem extends IntPair {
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

package unnamed;

/** An item of the pages that PageChangeListener2 is told were loaded. */
public interface PageItem {
}

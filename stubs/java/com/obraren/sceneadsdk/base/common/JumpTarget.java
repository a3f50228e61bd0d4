// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the type of the pages a pending route jumps to.
package com.obraren.sceneadsdk.base.common;

public interface JumpTarget {
}

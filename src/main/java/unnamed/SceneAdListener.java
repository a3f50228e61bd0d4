/*
 * Declares no members of its own; an implementer only has to satisfy RefreshHeader.
 */
package unnamed;

public interface SceneAdListener extends RefreshHeader {
}

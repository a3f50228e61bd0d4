/*
 * Looks up strings by resource id; both string getters are declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResourceProvider {
    @NotNull
    String getString(int resId);

    @NotNull
    String getStringOrEmpty(int resId);

    boolean hasString(int resId);
}

/*
 * Abstract base whose toString shows a name followed by its delegate's description in parentheses.
 * For example, name "Box" with description "red" gives "Box (red)", while an empty description
 * gives just "Box".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

abstract public class DescribedItem {

    @NotNull private Describable delegate;
    @NotNull private String name;

    @NotNull
    public Describable getDelegate() {
        return delegate;
    }

    @NotNull
    @Override
    public String toString() {
        String description = getDescription2();
        boolean hasDescription = description.length() > 0;
        if (hasDescription) return name + " (" + description + ")";
        else return name;
    }

    @NotNull
    public String getDescription2() {
        return getDelegate().getDescription();
    }
}

/*
 * Defines a lookup contract for a name scope. containsName tests a name at a given location,
 * getFunctions returns a never-null collection for a name, and getClassifier may return null when
 * nothing matches.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassifierScope {

    boolean containsName(@NotNull kotlin.reflect.jvm.internal.impl.name.u43f name,
            @NotNull kotlin.reflect.jvm.internal.impl.name.u1741 location);

    @NotNull
    Collection<kotlin.reflect.jvm.internal.impl.descriptors.u2115> getFunctions(
            @NotNull kotlin.reflect.jvm.internal.impl.name.u43f name);

    @Nullable
    kotlin.reflect.jvm.internal.impl.descriptors.u2115 getClassifier(
            @NotNull kotlin.reflect.jvm.internal.impl.name.u464 name);
}

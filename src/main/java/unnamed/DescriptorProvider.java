/*
 * Listener that exposes a non-null object through getDescriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DescriptorProvider extends BaseListener {
    @NotNull kotlin.reflect.jvm.internal.impl.descriptors.u2115 getDescriptor();
}

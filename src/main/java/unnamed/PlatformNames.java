/*
 * Holds one u43f, built once at class load from the string kotlin.internal.PlatformDependent, and
 * returns that same instance from its static getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PlatformNames {
    @NotNull
    private static final kotlin.reflect.jvm.internal.impl.name.u43f PLATFORM_DEPENDENT_ANNOTATION_FQ_NAME = new kotlin.reflect.jvm.internal.impl.name.u43f("kotlin.internal.PlatformDependent");

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.name.u43f getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME() {
        return PLATFORM_DEPENDENT_ANNOTATION_FQ_NAME;
    }
}

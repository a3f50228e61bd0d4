/*
 * Extends u1ed8 with a getJavaSource accessor, annotated @NotNull, that returns a u2cc.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.u2cc;

import org.jetbrains.annotations.NotNull;

public abstract interface JavaElementHolder extends kotlin.reflect.jvm.internal.impl.descriptors.u1ed8 {
  @NotNull
  public abstract u2cc getJavaSource();
}

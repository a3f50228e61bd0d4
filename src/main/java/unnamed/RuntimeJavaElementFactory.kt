/*
 * Wraps reflection-backed Java elements as source holders that always report no source file.
 * create casts its argument to ReflectJavaElement, so any other JavaElement implementation fails
 * with ClassCastException.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

object RuntimeJavaElementFactory : JavaElementFactory {
    override fun create(javaElement: JavaElement): JavaElementHolder {
        return RuntimeSourceElement(javaElement as ReflectJavaElement)
    }

    class RuntimeSourceElement(private val javaElement: ReflectJavaElement) : JavaElementHolder {
        override val containingFile: SourceFile
            get() = SourceFile.NO_SOURCE_FILE

        override val javaSource: ReflectJavaElement
            get() = javaElement

        /**
         * Prints the holder's class name, then the wrapped element.
         */
        override fun toString() = RuntimeSourceElement::class.java.name + ": " + javaSource
    }
}

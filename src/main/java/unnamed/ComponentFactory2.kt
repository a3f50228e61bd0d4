/*
 * Builds the internal components that Kotlin reflection's runtime descriptor loading works from.
 * createPackageFragmentProvider assembles a LazyJavaPackageFragmentProvider whose class finder
 * wraps the given class loader. createDeserializationComponents then builds the Kotlin
 * deserialization components on top of that provider. Because the second function takes the first
 * one's result, the provider must be built first. The caller supplies the module, storage manager,
 * NotFoundClasses, reflectKotlinClassFinder and deserializedDescriptorResolver to each function.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.u66f
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancement
import kotlin.reflect.jvm.internal.impl.load.java.u2cd
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.u20a8
import kotlin.reflect.jvm.internal.impl.load.kotlin.u31f6
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.u123c
import kotlin.reflect.jvm.internal.impl.storage.u3dc
import kotlin.reflect.jvm.internal.impl.utils.JavaTypeEnhancementState

/**
 * packagePartProvider is the only optional parameter, and its default is used unless the caller
 * passes one.
 */
fun createPackageFragmentProvider(
    classLoader: ClassLoader,
    module: u66f,
    storageManager: u3dc,
    notFoundClasses: NotFoundClasses,
    reflectKotlinClassFinder: u31f6,
    deserializedDescriptorResolver: DeserializedDescriptorResolver,
    singleModuleClassResolver: kotlin.reflect.jvm.internal.impl.load.java.lazy.u1741,
    packagePartProvider: u20a8 = u20a8.u464.Ѥ
): LazyJavaPackageFragmentProvider {
    // One state instance goes to the qualifier resolver, to SignatureEnhancement and in as the
    // final components argument, so all of them read the same setting.
    val state = JavaTypeEnhancementState.ˌ
    // qualifiers is shared as well: it is passed to the components directly and again inside
    // SignatureEnhancement.
    val qualifiers = AnnotationTypeQualifierResolver(storageManager, state)
    // The given class loader is reached only through this wrapper, which becomes the components'
    // first finder after the storage manager.
    val kotlinClassFinder = ClassLoaderWrapper(classLoader)
    // Every argument is positional, so their order must match the constructor's parameter list,
    // and the compiler would not catch two arguments of the same type being swapped.
    val components = kotlin.reflect.jvm.internal.impl.load.java.lazy.u464(
        storageManager,
        kotlinClassFinder,
        reflectKotlinClassFinder,
        deserializedDescriptorResolver,
        kotlin.reflect.jvm.internal.impl.load.java.components.u1741.Ѥ,
        ErrorReporters.Default,
        kotlin.reflect.jvm.internal.impl.load.java.components.u2115.Ѥ,
        kotlin.reflect.jvm.internal.impl.load.java.components.ue29.u464.Ѥ,
        ExternalPackageFragments(storageManager, emptyList()),
        RuntimeJavaElementFactory,
        singleModuleClassResolver,
        packagePartProvider,
        kotlin.reflect.jvm.internal.impl.descriptors.u30fe.u464.Ѥ,
        kotlin.reflect.jvm.internal.impl.incremental.components.ue29.u464.Ѥ,
        module,
        ReflectionTypes(module, notFoundClasses),
        qualifiers,
        SignatureEnhancement(
            qualifiers,
            state,
            kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.u2115(
                kotlin.reflect.jvm.internal.impl.load.java.lazy.u43f.u43f_2.п
            )
        ),
        u2cd.u464.Ѥ,
        kotlin.reflect.jvm.internal.impl.load.java.lazy.u43f.u43f_2.п,
        kotlin.reflect.jvm.internal.impl.types.checker.u31f6.п.Ѥ(),
        state
    )
    // The returned provider is the one createDeserializationComponents expects as its
    // lazyJavaPackageFragmentProvider argument.
    return LazyJavaPackageFragmentProvider(components)
}

/**
 * Needs the provider from createPackageFragmentProvider, so it runs second, and
 * reflectKotlinClassFinder feeds both the wrapped finder and the annotation loader built below.
 */
fun createDeserializationComponents(
    module: u66f,
    storageManager: u3dc,
    notFoundClasses: NotFoundClasses,
    lazyJavaPackageFragmentProvider: LazyJavaPackageFragmentProvider,
    reflectKotlinClassFinder: u31f6,
    deserializedDescriptorResolver: DeserializedDescriptorResolver
): kotlin.reflect.jvm.internal.impl.load.kotlin.ue29 {

    val kotlinClassFinder = kotlin.reflect.jvm.internal.impl.load.kotlin.u2115(reflectKotlinClassFinder, deserializedDescriptorResolver)
    val annotationLoader = kotlin.reflect.jvm.internal.impl.load.kotlin.u464(module, notFoundClasses, storageManager, reflectKotlinClassFinder)

    // These arguments are positional too, and ErrorReporters.Default is the same reporter that is
    // handed to the Java components.
    return kotlin.reflect.jvm.internal.impl.load.kotlin.ue29(
        storageManager,
        module,
        u123c.u464.Ѥ,
        kotlinClassFinder,
        annotationLoader,
        lazyJavaPackageFragmentProvider,
        notFoundClasses,
        ErrorReporters.Default,
        kotlin.reflect.jvm.internal.impl.incremental.components.ue29.u464.Ѥ,
        kotlin.reflect.jvm.internal.impl.serialization.deserialization.u189f.Ѥ.Ѥ(),
        kotlin.reflect.jvm.internal.impl.types.checker.u31f6.п.Ѥ()
    )
}

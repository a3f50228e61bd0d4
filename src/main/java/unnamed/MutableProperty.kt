/*
 * Extends ReadOnlyProperty with a setValue operator, so an implementation can back a Kotlin var
 * declared with by.
 */
package unnamed

import kotlin.properties.ReadOnlyProperty

import kotlin.reflect.KProperty

interface MutableProperty<T, V> : ReadOnlyProperty<T, V> {

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)

    override operator fun getValue(thisRef: T, property: KProperty<*>): V
}

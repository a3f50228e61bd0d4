package unnamed

/**
 * A one-argument callback, as Kotlin's function type (called with `invoke`).
 */
typealias BooleanCallback<T, R> = (T) -> R

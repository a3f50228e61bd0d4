// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// a message with a type code ("what") and a payload, posted through EventRegistry.
package com.obraren.sceneadsdk.base.common;

public class TypedMessage<T> {

    private final int what;
    private final T data;

    public TypedMessage(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}

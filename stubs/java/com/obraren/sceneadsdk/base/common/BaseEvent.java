// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the base of its bus events, an event with a type code.
package com.obraren.sceneadsdk.base.common;

public class BaseEvent {

    private final int what;

    public BaseEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}

// Stand-in for the maker's ad SDK (com.obraren.sceneadsdk), not served by any registry:
// the SDK's exception with an error code.
package com.obraren.sceneadsdk.base.common;

public class BaseException extends Exception {

    private final int code;

    public BaseException() {
        this(0, null);
    }

    public BaseException(int code) {
        this(code, null);
    }

    public BaseException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

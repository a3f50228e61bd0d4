package com.obraren.tool.network.core;

/**
 * HTTP methods; {@link #code} is the method number that the network clients read from RequestParams.
 */
public enum RequestMethod {
    GET(1), POST(2), PUT(3), DELETE(4);

    public final int code;

    RequestMethod(int code) {
        this.code = code;
    }
}

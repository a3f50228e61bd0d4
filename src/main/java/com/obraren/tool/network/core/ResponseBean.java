package com.obraren.tool.network.core;

/**
 * The server's reply: {"code": 0, "msg": "...", "data": ...}.
 */
public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;
}

package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.Cancellable;
import unnamed.RequestParams;

/**
 * Sends requests; the callback runs on the main thread.
 */
public interface NetworkClient {
    <T> Cancellable request(RequestParams params, IResponse<T> callback);

    void cancel(String requestTag);

    void cancelAll();
}

package com.obraren.tool.network;

import com.obraren.tool.network.core.NetworkClient;
import com.obraren.tool.network.core.RequestMethod;
import com.obraren.tool.network.response.IResponse;

import unnamed.Cancellable;
import unnamed.RequestParams;
import unnamed.Value;
import unnamed.VolleyHttpClient;

/**
 * A request being built by {@link ApiClient}: body fields and headers, then sent on a network client
 * (Volley by default); the callback runs on the main thread.
 */
public class ApiRequest implements Value {

    private final RequestMethod method;
    private final String url;
    private final RequestParams params;

    ApiRequest(RequestMethod method, String url) {
        this.method = method;
        this.url = url;
        this.params = new RequestParams(method, url);
    }

    @Override
    public Value addParam(String key, Object value) {
        params.getBody().put(key, value);
        return this;
    }

    @Override
    public Value addHeader(String key, String value) {
        params.getHeaders().put(key, value);
        return this;
    }

    @Override
    public <T> Cancellable execute(IResponse<T> onResponse) {
        return execute(new VolleyHttpClient(), onResponse);
    }

    /** Same as {@link #execute(IResponse)}. */
    public <T> Cancellable enqueue(IResponse<T> onResponse) {
        return execute(onResponse);
    }

    public <T> Cancellable execute(NetworkClient client, IResponse<T> onResponse) {
        return client.request(params, onResponse);
    }

    @Override
    public <T> Cancellable executeWith(RequestMethod httpMethod, IResponse<T> onResponse) {
        RequestParams other = new RequestParams(httpMethod, url);
        other.getBody().putAll(params.getBody());
        other.getHeaders().putAll(params.getHeaders());
        return new VolleyHttpClient().request(other, onResponse);
    }
}

package com.obraren.tool.network.volley;

import android.content.Context;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.core.BaseNetworkClient;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.Cancellable;
import unnamed.RequestParams;
import unnamed.VolleyHttpClient;

/**
 * A Volley client for requests whose callback takes the whole reply body (not only its "data"); the
 * requests are tagged with the context they were made for, so they can be cancelled with it.
 */
public class VolleyContextClient extends BaseNetworkClient {

    private final Context context;

    public VolleyContextClient(Context context) {
        this.context = context;
    }

    @Override
    public <T> Cancellable request(RequestParams params, IResponse<T> callback) {
        JsonBodyRequest request = new JsonBodyRequest(toVolleyMethod(params.getMethod()), buildUrl(params.getUrl()),
                new JSONObject(params.getBody()), buildHeaders(params.getHeaders()),
                response -> {
                    T body = JSON.parseObject(response.toString(), getType(callback).getActualTypeArguments()[0]);
                    callback.onSuccess(body);
                },
                error -> {
                    Pair<String, String> failure = VolleyErrorParser.parse(error);
                    callback.onFailure(failure.first, failure.second);
                });
        request.setTag(context);
        VolleyHttpClient.requestQueue.add(request);
        return this;
    }

    @Override
    public void cancel(String requestTag) {
        VolleyHttpClient.requestQueue.cancelAll(requestTag);
    }

    @Override
    public void cancelAll() {
        VolleyHttpClient.requestQueue.cancelAll(context);
    }

    private static int toVolleyMethod(int method) {
        switch (method) {
            case 2:
                return com.android.volley.Request.Method.POST;
            case 3:
                return com.android.volley.Request.Method.PUT;
            case 4:
                return com.android.volley.Request.Method.DELETE;
            default:
                return com.android.volley.Request.Method.GET;
        }
    }
}

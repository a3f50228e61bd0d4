package com.x.s.lockscreen;

import com.android.volley.Response;

import org.json.JSONObject;

public interface RequestBuilder2 {

    void start();

    void setTag(String tag);

    void cancel();

    RequestBuilder2 prepare();

    RequestBuilder2 setCache(boolean cache);

    RequestBuilder2 onSuccess(Response.Listener<JSONObject> listener);

    RequestBuilder2 onError(Response.ErrorListener listener);

}

package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Turns a Volley error into (code, message): the HTTP status and the reply's "msg" when the server answered,
 * else the error's kind and message.
 */
public class VolleyErrorParser {

    public static Pair<String, String> parse(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            String code = String.valueOf(error.networkResponse.statusCode);
            String msg = "HTTP " + code;
            try {
                String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                msg = new JSONObject(body).optString("msg", msg);
            } catch (Exception ignored) {
                // not a JSON reply: keep the status text
            }
            return new Pair<>(code, msg);
        }
        String code = error == null ? "-1" : error.getClass().getSimpleName();
        String msg = error == null || error.getMessage() == null ? code : error.getMessage();
        return new Pair<>(code, msg);
    }
}

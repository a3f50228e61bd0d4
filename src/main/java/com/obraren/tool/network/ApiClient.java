package com.obraren.tool.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.response.IResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP calls of the app's API: the request runs on a worker thread, its JSON answer is parsed into the type that the
 * IResponse names and handed to the response on the main thread.
 */
public class ApiClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Request get(String url) {
        return new Request("GET", url);
    }

    public static Request post(String url) {
        return new Request("POST", url);
    }

    public static final class Request {
        private final String method;
        private final String url;

        Request(String method, String url) {
            this.method = method;
            this.url = url;
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public void enqueue(IResponse response) {
            EXECUTOR.execute(() -> {
                try {
                    String body = execute();
                    Object data = parse(body, response);
                    MAIN.post(() -> response.onSuccess(data));
                } catch (Exception e) {
                    MAIN.post(() -> response.onFailure("-1", String.valueOf(e.getMessage())));
                }
            });
        }

        private String execute() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            String token = ApiEndpoints.getAccessToken();
            if (!token.isEmpty()) {
                connection.setRequestProperty("access_token", token);
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write("{}".getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IllegalStateException("HTTP " + code + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }
    }

    /** The answer as the response's type argument (IResponse<T>), or as parsed JSON when it names none. */
    private static Object parse(String body, Object response) {
        if (body == null || body.isEmpty()) {
            return null;
        }
        for (Type type : response.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == IResponse.class) {
                Type data = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (data == String.class) {
                    return body;
                }
                return JSON.parseObject(body, data);
            }
        }
        return JSON.parse(body);
    }
}

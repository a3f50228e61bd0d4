/*
 * OkHttp interceptor that rewrites the Authorization header and, when ContentLog.isDebug() is
 * true, logs each request and its response. If the header holds JSON with a signatureD field, its
 * deviceId field is removed before the request is sent. The logs read from the original request,
 * so they show the header before any rewrite. Bodies are read for logging without being consumed:
 * the response through a clone of OkHttp's buffered source, the request by writing it into a fresh
 * buffer.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.obraren.content.ContentLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoggingInterceptor implements Interceptor {

    public LoggingInterceptor() {
    }

    /**
     * Returns an empty string for a null body or a declared length of 0; otherwise it decodes the
     * buffered bytes with the body's charset or UTF-8.
     */
    private String readResponseBody(@Nullable ResponseBody responseBody) {
        if (responseBody == null) {
            return "";
        }

        /* read body */
        BufferedSource source = responseBody.source();
        long contentLength = responseBody.contentLength();

        try {
            // Asking for Long.MAX_VALUE bytes makes the source buffer the whole body; an
            // IOException is ignored and leaves whatever was read so far in the buffer.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException ex) {
            /* do nothing */
        }

        Buffer buffer = source.getBuffer();

        /* get charset */
        MediaType contentType = responseBody.contentType();
        Charset charset = null;
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }

        /* empty body */
        if (contentLength == 0) {
            return "";
        }

        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }

        // Reads from a clone so the source's own buffer keeps the bytes for the caller that
        // consumes the response.
        return buffer.clone().readString(charset);
    }

    /**
     * Writes the body into a new buffer. A write failure is logged, and whatever reached the
     * buffer is still decoded.
     */
    private String readRequestBody(@Nullable RequestBody requestBody) {
        if (requestBody == null) {
            return "";
        }

        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            ContentLog.e("NetRequest_OkHttp", e);
        }

        MediaType contentType = requestBody.contentType();
        Charset charset = null;
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }

        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }

        return buffer.readString(charset);
    }

    private void logRequest(Request request) {
        // Returns before any body is read when debug logging is off.
        if (!ContentLog.isDebug()) {
            return;
        }

        HttpUrl url = request.url();
        // Authorization is the only header included in the log.
        String authorization = request.header("Authorization");
        String method = request.method();
        String body = readRequestBody(request.body());

        ContentLog.d("NetRequest_OkHttp", " \n============================\n     发起请求"
                + "\n     Method:" + method
                + "\n RequestUrl:" + url
                + "\n     Hearer:" + authorization
                + "\nRequestData:" + body
                + "\n============================");
    }

    /**
     * Reads the request body again on its own, separately from logRequest, and adds the response
     * text.
     */
    private void logResponse(Request request, Response response) {
        if (!ContentLog.isDebug()) {
            return;
        }

        HttpUrl url = request.url();
        String authorization = request.header("Authorization");
        String method = request.method();
        String requestData = readRequestBody(request.body());
        String responseData = readResponseBody(response.body());

        ContentLog.d("NetRequest_OkHttp", " \n============================\n     请求结果"
                + "\n     Method:" + method
                + "\n RequestUrl:" + url
                + "\n     Hearer:" + authorization
                + "\nRequestData:" + requestData
                + "\n   Response:" + responseData
                + "\n============================");
    }



    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Headers headers = request.headers();
        String authorization = headers.get("Authorization");


        Request targetRequest = null;


        try {

            // A missing or empty header becomes "{}", which has no signatureD, so the request
            // passes through unchanged.
            if (authorization == null || authorization.isEmpty()) {
                authorization = "{}";
            }

            // A header that is not valid JSON throws JSONException; the exception is logged,
            // targetRequest stays null, and the original request is sent.
            JSONObject json = new JSONObject(authorization);

            // For example, {"signatureD":"x","deviceId":"d"} is sent as {"signatureD":"x"}. If
            // deviceId is absent, remove does nothing, but the header is still rewritten from the
            // re-serialized JSON.
            if (json.has("signatureD")) {
                json.remove("deviceId");

                // set replaces every existing Authorization value with the single rewritten one.
                Headers newHeader = headers.newBuilder()
                        .set("Authorization", json.toString())
                        .build();
                targetRequest = request.newBuilder()
                        .headers(newHeader)
                        .build();
            }


        } catch (JSONException e) {
            ContentLog.e("NetRequest_OkHttp", e);
        }


        if (targetRequest == null) {
            targetRequest = request;
        }

        // Logs the request as received, before the header rewrite.
        logRequest(request);


        // Only the forwarded request carries the rewritten header.
        Response response = chain.proceed(targetRequest);

        logResponse(request, response);

        return response;
    }
}

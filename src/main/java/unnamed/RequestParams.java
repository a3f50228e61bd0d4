package unnamed;

import com.obraren.tool.network.core.RequestMethod;

import java.util.HashMap;

/**
 * One request: method number (see RequestMethod.code), url, body fields and headers.
 */
public class RequestParams {
    private final int method;
    private final String url;
    private final HashMap<String, Object> body = new HashMap<>();
    private final HashMap<String, String> headers = new HashMap<>();

    public RequestParams(RequestMethod method, String url) {
        this.method = method.code;
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, Object> getBody() {
        return body;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}

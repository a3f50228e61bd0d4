/*
 * Adapts an HttpURLConnection to HttpResponseSource by passing each accessor straight to the
 * wrapped connection, with no caching. As with HttpURLConnection itself, asking for the status
 * code, a stream or the headers sends the request if it has not been sent yet.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class UrlConnectionResponse implements HttpResponseSource {
    private HttpURLConnection connection;
    public UrlConnectionResponse(HttpURLConnection connection){
        this.connection=connection;
        
    }
    @Override
    public int getStatusCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public InputStream getErrorStream() throws IOException {
        return connection.getErrorStream();
    }

	@Override
	public Map<String, List<String>> getHeaders() throws IOException {
		return connection.getHeaderFields();
	}
}

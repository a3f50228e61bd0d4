package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** The parts of an HTTP response that a reader needs: status, body, error body and headers. */
public interface HttpResponseSource {

    int getStatusCode() throws IOException;

    InputStream getInputStream() throws IOException;

    InputStream getErrorStream() throws IOException;

    Map<String, List<String>> getHeaders() throws IOException;
}

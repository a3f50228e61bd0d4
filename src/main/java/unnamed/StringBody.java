/*
 * Collects text through chained append calls and serves it to StreamEntityRequest as UTF-8 bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 字符串内容, 以UTF-8编码输出
 */
public class StringBody extends StreamEntityRequest {

    private StringBuilder buffer = new StringBuilder();

    @Override
    public String toString() {
        return buffer.toString();
    }

    @Override
    protected InputStream openSourceStream() throws Throwable {
        byte[] bytes = buffer.toString().getBytes("utf-8");
        return new ByteArrayInputStream(bytes);
    }

    @Override
    protected long getSourceLength() throws Throwable {
        // The length is in bytes, not characters: "é" is one char but two UTF-8 bytes. Each call
        // re-encodes the current buffer, so appends made after this call change the stream.
        byte[] bytes = buffer.toString().getBytes("utf-8");
        return bytes.length;
    }

    public StringBody append(String value) {
        buffer.append(value);
        return this;
    }

}

/*
 * Base for upload bodies read from a stream. Subclasses supply the stream and its full length.
 * openStream wraps the stream in a CountingInputStream carrying the progress listener and skips
 * the offset. createEntity builds an InputStreamEntity through u1e84 with the remaining length.
 */
package unnamed;

import com.mob.tools.utils.u1e84;

import java.io.InputStream;

public abstract class StreamEntityRequest {
    private IoLongConsumer progressListener;
    private long offset;
    
    public void setProgressListener(IoLongConsumer progressListener) {
        this.progressListener = progressListener;
    }

    protected abstract long getSourceLength() throws Throwable;

    protected abstract InputStream openSourceStream() throws Throwable;

    public InputStream openStream() throws Throwable {
        CountingInputStream wis = new CountingInputStream(openSourceStream());
        wis.setListener(progressListener);
        // Listener and offset must be set before openStream, since both are read only at this
        // point.
        if(offset > 0) {
            wis.skip(offset);
        }
        return wis;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public Object createEntity() throws Throwable {
        InputStream stream = openStream();
        // Example: a 1000-byte source with offset 200 yields an entity length of 800.
        long length = getSourceLength()-offset;
        u1e84.Ṹ("org.apache.http.entity.InputStreamEntity");
        return u1e84.₨("InputStreamEntity", stream, length);
    }
    
}

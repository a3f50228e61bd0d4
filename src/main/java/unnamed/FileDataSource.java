/*
 * Supplies a file's contents and its length to the StreamEntityRequest base through the two
 * overridden hooks.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileDataSource extends StreamEntityRequest {
    /**
     * Must be set through setFile or setFilePath before any hook or toString runs; while it is
     * null, all three throw NullPointerException.
     */
    private File file;

    public void setFile(File file) {
        this.file = file;
    }

    public void setFilePath(String path) {
        this.file = new File(path);
    }

    @Override
    protected InputStream openSourceStream() throws Throwable {
        return new FileInputStream(this.file);
    }

    @Override
    protected long getSourceLength() throws Throwable {
        return this.file.length();
    }

    @Override
    public String toString() {
        return this.file.toString();
    }
}

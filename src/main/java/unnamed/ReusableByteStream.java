package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ReusableByteStream extends ByteArrayOutputStream {
    public ReusableByteStream() {

    }

    public ReusableByteStream(int capacity) {
        super(capacity);
    }

    /**
     * @return capacity of the byte array buffer
     */
    public int getCapacity() { return buf.length; }

    /**
     * @return underlying byte array buffer
     */
    public byte[] getBuffer() {
        return buf;
    }

    /**
     * swaps the internal byte array buffer
     * @param buf byte array buffer to set to the value
     * @return true if swap succeeded or false if input buffer is null or not the same size as the current buffer set
     */
    public boolean setBuffer(byte[] buf) {
        if (buf == null || buf.length != this.buf.length)
            return false;
        this.buf = buf;
        return true;
    }

    public void readFromBuffer(ByteBuffer srcBuffer, int count) throws IOException {
        if (buf.length - this.count >= count) {
            srcBuffer.get(buf, this.count, count);
            this.count+=count;
        } else {
            byte[] tempValue = new byte[count];
            srcBuffer.get(tempValue);
            write(tempValue);
        }
    }

    public void writeBuffer(ByteBuffer srcBuffer) throws IOException {
        readFromBuffer(srcBuffer, srcBuffer.remaining());
    }
}

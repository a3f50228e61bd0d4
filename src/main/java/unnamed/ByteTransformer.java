/*
 * Declares one operation that maps a byte array and a count to a byte array.
 */
package unnamed;

public interface ByteTransformer {
    byte[] transform(byte[] bytes, int count);
}

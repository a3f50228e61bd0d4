package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An entry of two 32-bit words, read from the 8-byte slot at the given index.
 */
public class OffsetEntry extends ElfFile.ElfSegment {

    /**
     * Create an offset entry.
     */
    public OffsetEntry(ElfReader reader, ElfFile.ElfHeaderBase eh, long offset, int index) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(eh.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long datum = offset;

        datum += index * 8;
        this.tag = reader.readWord(bb, datum);

        datum += 4;
        this.value = reader.readWord(bb, datum);
    }
}

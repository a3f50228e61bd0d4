/*
 * Reads one 16-byte table record as two 8-byte longs, tag first and then value, in the header's
 * byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongPairEntry extends ElfFile.ElfSegment{

    public LongPairEntry(ElfReader elfReader, ElfFile.ElfHeaderBase elf, long dtNeeded, int i)
        throws IOException {
      ByteBuffer buf = ByteBuffer.allocate(8);
      buf.order(elf.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
      // Entry i starts at dtNeeded + 16·i, so for i = 2 the tag is at dtNeeded + 32 and the value
      // at dtNeeded + 40.
      long offset = dtNeeded + i * 16;
      tag = elfReader.readLong(buf, offset);
      value = elfReader.readLong(buf, offset + 8);
    }
  }

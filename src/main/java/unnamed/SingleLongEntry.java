/*
 * Reads one word-sized field at byte 44 of table entry i, in the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SingleLongEntry extends ElfFile.ElfNoteEntry {

    public SingleLongEntry(ElfReader elfReader, ElfFile.ElfHeaderBase elf, int i)
        throws IOException {
      ByteBuffer buf = ByteBuffer.allocate(8);
      buf.order(elf.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
      // With entrySize 64 and i = 3, the field is read at tableOffset + 192 + 44 = tableOffset +
      // 236.
      value = elfReader.readWord(buf, elf.tableOffset + (i * elf.entrySize) + 44);
    }
  }

/*
 * Reads one section header entry, locating it from the ELF header's table offset and entry size.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionHeader extends Elf.ElfSection {

    public ElfSectionHeader(ElfReader reader, Elf.ElfHeaderBase elfHeader, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order((elfHeader.bigEndian) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Example: table offset 0x1000, entry size 40 and index 3 give 0x1000 + 120 = 0x1078.
        long sectionPos = elfHeader.sectionHeaderOffset + index * elfHeader.sectionHeaderEntrySize;

        name = reader.readInt(buffer, sectionPos + 0x00);
        type = reader.readInt(buffer, sectionPos + 0x04);
        flags = reader.readInt(buffer, sectionPos + 0x08);

        size = reader.readInt(buffer, sectionPos + 0x14);
    }

}

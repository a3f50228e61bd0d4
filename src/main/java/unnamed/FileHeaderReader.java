package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileHeaderReader extends ElfFile.ElfSection {
    /**
     * Constructs a new instance of this class for a given file and the ELF header.
     *
     * @param elfReader   the ELF reader to retrieve variable length data from the file.
     * @param elfHeader   the ELF header.
     * @param entryIndex index of the entry in section header table.
     */
    public FileHeaderReader(ElfReader elfReader, ElfFile.ElfHeaderBase elfHeader, long entryIndex)
            throws IOException {
        final ByteBuffer shdrBuffer = ByteBuffer.allocate(8);
        shdrBuffer.order(elfHeader.isBigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = elfHeader.sectionHeaderOffset + entryIndex * elfHeader.sectionHeaderEntrySize;
        nameOffset = elfReader.readInt(shdrBuffer, offset);
        flags = elfReader.readLong(shdrBuffer, offset + 8);
        address = elfReader.readLong(shdrBuffer, offset + 16);
        link = elfReader.readInt(shdrBuffer, offset + 40);
    }
}

package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Provides static methods for treating signed Java primitives as unsigned values, together with thin wrappers around
 * {@link RandomAccessFile}, {@link ByteBuffer} and {@link IntBuffer} operations. Many methods return unsigned values
 * in the next wider signed type. For example, unsignedByteToShort(byte) returns unsigned byte values as signed shorts.
 * <p>
 * This class relies on the 2's complement representation of negative numbers in Java in order to provide the correct
 * unsigned value of bit strings returned from data I/O.
 * <p>
 * For example, when the number 255 is written to a RandomAccessFile as a byte, and then read again, its signed value
 * will be -1. To get the unsigned value of that bit string (255), we must convert the returned value to an int using
 * this class' unsignedByteToInt method.
 *
 * @see RandomAccessFile
 */
public final class UnsignedIo {

	/**
	 * Static class provides only static methods and has no instance methods.
	 */
	private UnsignedIo() {
		// Throwing here also stops instances from being created through reflection.
		throw new Error("Do not instantiate");
	}

	/**
	 * Compares two bytes as if they were unsigned.
	 *
	 * @param x an unsigned byte to compare with y
	 * @param y an unsigned byte to compare with x
	 * @return a negative integer, zero, or a positive integer if x is less than, equal to, or greater than y,
	 * respectively
	 */
	public static int compareUnsignedBytes(byte x, byte y) {
		// Both bytes are widened to 0..255 first, so (byte) -1 compares as 255 and is greater than
		// (byte) 1.
		return UnsignedIo.compareUnsignedInts(UnsignedIo.unsignedByteToInt(x), UnsignedIo.unsignedByteToInt(y));
	}

	/**
	 * Compares two shorts as if they were unsigned.
	 *
	 * @param x an unsigned short to compare with y
	 * @param y an unsigned short to compare with x
	 * @return a negative integer, zero, or a positive integer if x is less than, equal to, or greater than y,
	 * respectively
	 */
	public static int compareUnsignedShorts(short x, short y) {
		// Both shorts are widened to 0..65535 first, so (short) -1 compares as 65535.
		return UnsignedIo.compareUnsignedInts(UnsignedIo.unsignedShortToInt(x), UnsignedIo.unsignedShortToInt(y));
	}

	/**
	 * Compares two ints as if they were unsigned. Although Java does not have an unsigned int type, this method can be
	 * used to compare negative values as if they were unsigned.
	 *
	 * @param x an unsigned integer to compare with y
	 * @param y an unsigned integer to compare with x
	 * @return a negative integer, zero, or a positive integer if x is less than, equal to, or greater than y,
	 * respectively
	 */
	public static int compareUnsignedInts(int x, int y) {
		// Adding MIN_VALUE flips only the sign bit and wraps on purpose, so unsigned order becomes
		// signed order: -1 (0xFFFFFFFF) becomes 0x7FFFFFFF and 0 becomes MIN_VALUE, so -1 compares
		// greater than 0.
		return Integer.compare(x + Integer.MIN_VALUE, y + Integer.MIN_VALUE);
	}

	/**
	 * Compares two longs as if they were unsigned. Although Java does not have an unsigned long type, this method can
	 * be used to compare the values currently in a signed long as unsigned values.
	 * <p>
	 * This method is equivalent to calling Long.compare(x + Long.MIN_VALUE, y + Long.MIN_VALUE).
	 *
	 * @param x an unsigned long to compare with y
	 * @param y an unsigned long to compare with x
	 * @return 0 if x == y, a negative number if x < y, or a positive number if x > y
	 * @see Long#compare(long, long)
	 */
	public static int compareUnsignedLongs(long x, long y) {
		// Same sign-bit flip as for ints: -1L maps to Long.MAX_VALUE and 0L to Long.MIN_VALUE, so
		// -1L compares as the largest unsigned value.
		return Long.compare(x + Long.MIN_VALUE, y + Long.MIN_VALUE);
	}

	/**
	 * Converts an unsigned short to a long.
	 *
	 * @param x an unsigned short
	 * @return the unsigned value from x as a long
	 */
	public static long unsignedShortToLong(short x) {
		// & 0xffffL drops the sign extension
		return (long) (x) & 0xffffL;
	}

	/**
	 * Converts an unsigned int to a long.
	 *
	 * @param x an unsigned int
	 * @return the unsigned value from x as a long
	 */
	public static long unsignedIntToLong(int x) {
		// & 0xffffffffL drops the sign extension
		return (long) (x) & 0xffffffffL;
	}

	/**
	 * Converts an unsigned short (x) to an int.
	 *
	 * @param x an unsigned short
	 * @return the unsigned value from x as an int
	 */
	public static int unsignedShortToInt(short x) {
		// & 0xffff drops the sign extension
		return (int) (x) & 0xffff;
	}

	/**
	 * Returns the low 8 bits of a char as an int.
	 *
	 * @param x an unsigned byte in a char
	 * @return the low 8 bits of x as an int
	 */
	public static int charToInt(char x) {
		// & 0xff keeps only the low byte
		return (int) (x) & 0xff;
	}

	/**
	 * Converts an unsigned byte (x) to an int.
	 *
	 * @param x an unsigned byte
	 * @return the unsigned value from x as an int
	 */
	public static int unsignedByteToInt(byte x) {
		// & 0xff drops the sign extension
		return (int) (x) & 0xff;
	}

	/**
	 * Converts an unsigned byte (x) to a short.
	 *
	 * @param x an unsigned byte
	 * @return the unsigned value from x as a short
	 */
	public static short unsignedByteToShort(byte x) {
		// & 0xff drops the sign extension
		return (short) ((short) (x) & 0xff);
	}

	/**
	 * Converts an unsigned byte (x) to a long.
	 *
	 * @param x an unsigned byte
	 * @return the unsigned value from x as a long
	 */
	public static long unsignedByteToLong(byte x) {
		// &0xffL drops the sign extension
		return (long) (x) & 0xffL;
	}

	/**
	 * Returns the low 8 bits of a char as a long.
	 *
	 * @param x an unsigned byte in a char
	 * @return the low 8 bits of x as a long
	 */
	public static long charToLong(char x) {
		// &0xffL keeps only the low byte
		return (long) (x) & 0xffL;
	}

	/**
	 * Narrows a double to a byte by way of an int.
	 *
	 * @param x a double
	 * @return the low 8 bits of x truncated to an int
	 */
	public static byte doubleToByte(double x) {
		// Java narrows double to int first, truncating toward zero, with NaN giving 0 and
		// out-of-range values clamped. It then keeps the low 8 bits. For example, 300.7 gives 300,
		// whose low byte is 44, and 1e10 clamps to Integer.MAX_VALUE, whose low byte gives -1. The
		// & 0xff does not change the result.
		return (byte) ((byte) (x) & 0xff);
	}

	/**
	 * Narrows a float to a byte by way of an int.
	 *
	 * @param x a float
	 * @return the low 8 bits of x truncated to an int
	 */
	public static byte floatToByte(float x) {
		// Same path as doubleToByte: truncate to int, clamp or map NaN to 0, then keep the low 8
		// bits.
		return (byte) ((byte) (x) & 0xff);
	}

	/**
	 * Narrows a double to a short by way of an int.
	 *
	 * @param x a double
	 * @return the low 16 bits of x truncated to an int
	 */
	public static short doubleToShort(double x) {
		// Truncates to int, then keeps the low 16 bits. For example, 70000.0 gives 0x11170, whose
		// low 16 bits are 0x1170, which is 4464.
		return (short) ((short) (x) & 0xffff);
	}

	/**
	 * Narrows a float to a short by way of an int.
	 *
	 * @param x a float
	 * @return the low 16 bits of x truncated to an int
	 */
	public static short floatToShort(float x) {
		// Same path as doubleToShort, so 70000.0f also gives 4464.
		return (short) ((short) (x) & 0xffff);
	}

	/**
	 * Returns the low 8 bits of a char as a short.
	 *
	 * @param x an unsigned byte in a char
	 * @return the low 8 bits of x as a short
	 * @see Character
	 */
	public static short charToShort(char x) {
		// & 0xff keeps only the low byte
		return (short) (((short) x & 0x00ff));
	}

	/**
	 * Truncates a double to a long.
	 *
	 * @param x a double
	 * @return x truncated to a long
	 */
	public static long doubleToLong(double x) {
		// NaN gives 0, and values beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
		return (long) x;
	}

	/**
	 * Truncates a float to a long.
	 *
	 * @param x a float
	 * @return x truncated to a long
	 */
	public static long floatToLong(float x) {
		return (long) x;
	}

	/**
	 * Truncates a double to an int.
	 *
	 * @param x a double
	 * @return x truncated to an int
	 */
	public static int doubleToInt(double x) {
		// NaN gives 0, and values beyond the int range clamp to Integer.MIN_VALUE or
		// Integer.MAX_VALUE.
		return (int) x;
	}

	/**
	 * Truncates a float to an int.
	 *
	 * @param x a float
	 * @return x truncated to an int
	 */
	public static int floatToInt(float x) {
		return (int) x;
	}

	/**
	 * Converts an unsigned byte (x) to a string in a specified radix without a '-' sign for large values.
	 * (See Long.toString method for more information)
	 *
	 * @param x     an unsigned byte
	 * @param radix the radix of the string
	 * @return the unsigned value from x as a String
	 */
	public static String unsignedByteToRadixString(byte x, int radix) {
		return Long.toString(unsignedByteToLong(x), radix);
	}

	/**
	 * Converts an unsigned short (x) to a string in a specified radix without a '-' sign for large values.
	 * (See Long.toString method for more information)
	 *
	 * @param x     an unsigned short
	 * @param radix the radix of the string
	 * @return the unsigned value from x as a String
	 */
	public static String unsignedShortToRadixString(short x, int radix) {
		return Long.toString(unsignedShortToLong(x), radix);
	}

	/**
	 * Converts an unsigned int (x) to a string in a specified radix without a '-' sign for large values.
	 * (See Long.toString method for more information)
	 *
	 * @param x     an unsigned int
	 * @param radix the radix of the string
	 * @return the unsigned value from x as a String
	 */
	public static String unsignedIntToRadixString(int x, int radix) {
		return Long.toString(unsignedIntToLong(x), radix);
	}

	/**
	 * @param x     a long that encodes an unsigned long value
	 * @param radix the radix of the string
	 * @return x, converted to the given radix
	 */
	public static String unsignedLongToRadixString(long x, int radix) {
		// Long.toString would print a minus sign for values with the top bit set. Here -1L in
		// radix 16 gives "ffffffffffffffff".
		return toBigInteger(x).toString(radix);
	}


	/**
	 * @param x an unsigned byte
	 * @return an unsigned byte in x, represented in decimal format
	 */
	public static String unsignedByteToString(byte x) {
		return Long.toString(unsignedByteToLong(x));
	}

	/**
	 * @param x an unsigned short
	 * @return an unsigned short in x, represented in decimal format
	 */
	public static String unsignedShortToString(short x) {
		return Long.toString(unsignedShortToLong(x));
	}

	/**
	 * @param x an unsigned int
	 * @return an unsigned int in x, represented in decimal format
	 */
	public static String unsignedIntToString(int x) {
		return Long.toString(unsignedIntToLong(x));
	}

	/**
	 * @param x a long that encodes an unsigned long value
	 * @return x, represented as a String
	 */
	public static String unsignedLongToString(long x) {
		return toBigInteger(x).toString();
	}

	/**
	 * Constructs a non-negative {@link BigInteger} whose value is represented,
	 * two's complement notation, by the given {@code long}.
	 * Used for unsigned representation of long value X.
	 *
	 * @param x {@code long} value to construct equivalent {@code BigInteger}
	 * @return equivalent non-negative {@code BigInteger} value of given two's complement representation
	 */
	private static BigInteger toBigInteger(long x) {
		// A non-negative long already has the same value signed and unsigned, so only negative
		// inputs need the split.
		if (x >= 0L) {
			return BigInteger.valueOf(x);
		} else {
			// Each half is read back as an unsigned 32-bit value. For -1L both halves are
			// 4294967295, and (4294967295 << 32) + 4294967295 gives 18446744073709551615, which is
			// 2^64 - 1.
			final int upper = (int) (x >>> 32);
			final int lower = (int) x;
			return BigInteger.valueOf(unsignedIntToLong(upper)).shiftLeft(32).add(BigInteger.valueOf(unsignedIntToLong(lower)));
		}
	}

	/**
	 * @param x an unsigned byte
	 * @return the unsigned value from x as a float
	 */
	public static float unsignedByteToFloat(byte x) {
		return toBigInteger(unsignedByteToLong(x)).floatValue();
	}

	/**
	 * @param x an unsigned short
	 * @return the unsigned value from x as a float
	 */
	public static float unsignedShortToFloat(short x) {
		return toBigInteger(unsignedShortToLong(x)).floatValue();
	}

	/**
	 * @param x an unsigned int
	 * @return the unsigned value from x as a float
	 */
	public static float unsignedIntToFloat(int x) {
		// A float holds 24 significant bits, so large unsigned ints round. For example, 0xFFFFFFFF
		// (4294967295) becomes 4.2949673E9, which is 2^32.
		return toBigInteger(unsignedIntToLong(x)).floatValue();
	}

	/**
	 * @param x a long that encodes an unsigned long value
	 * @return a float representation of x
	 */
	public static float unsignedLongToFloat(long x) {
		// Values above 2^24 may round to the nearest representable float.
		return toBigInteger(x).floatValue();
	}

	/**
	 * @param x an unsigned short
	 * @return the unsigned value from x as a double
	 */
	public static double unsignedShortToDouble(short x) {
		return toBigInteger(unsignedShortToLong(x)).doubleValue();
	}

	/**
	 * @param x an unsigned byte
	 * @return the unsigned value from x as a double
	 */
	public static double unsignedByteToDouble(byte x) {
		return toBigInteger(unsignedByteToLong(x)).doubleValue();
	}

	/**
	 * @param x an unsigned int
	 * @return the unsigned value from x as a double
	 */
	public static double unsignedIntToDouble(int x) {
		// Every unsigned int value fits exactly in a double's 53-bit significand.
		return toBigInteger(unsignedIntToLong(x)).doubleValue();
	}

	/**
	 * @param x a long that encodes an unsigned long value
	 * @return the unsigned value from x as a double
	 */
	public static double unsignedLongToDouble(long x) {
		// Values above 2^53 may round to the nearest representable double.
		return toBigInteger(x).doubleValue();
	}


	// RandomAccessFile handling methods

	/**
	 * Reads a signed 8-bit value from this file, starting from the current file pointer.
	 *
	 * @param rafile a RandomAccessFile to read a byte from
	 * @return the next byte of this file
	 * @throws IOException
	 */
	public static byte readByte(RandomAccessFile rafile) throws IOException {
		return rafile.readByte();
	}

	/**
	 * Reads a signed 16-bit number from this file, starting at the current file pointer.
	 *
	 * @param rafile a RandomAccessFile to read from
	 * @return the next two bytes of this file, interpreted as a signed 16-bit number.
	 * @throws IOException
	 */
	public static short readShort(RandomAccessFile rafile) throws IOException {
		// Reads two bytes high byte first. Like the other fixed-size reads here, it throws
		// EOFException if the file ends before they are all read.
		return rafile.readShort();
	}


	/**
	 * Reads a char from this file, starting at the current file pointer.
	 *
	 * @param raf a RandomAccessFile to read from
	 * @return the next two bytes of this file, interpreted as a char.
	 * @throws IOException
	 * @see RandomAccessFile#readChar()
	 */
	public static char readChar(RandomAccessFile raf) throws IOException {
		return raf.readChar();
	}

	/**
	 * Reads a 32-bit signed integer from the given RandomAccessFile.
	 *
	 * @param fis a RandomAccessFile to read data from
	 * @return the next four bytes of the file, interpreted as an int.
	 * @throws IOException
	 * @see RandomAccessFile
	 */
	public static int readInt(RandomAccessFile fis) throws IOException {
		return fis.readInt();
	}

	/**
	 * Fills the given array with bytes read from this file.
	 *
	 * @param fis  a RandomAccessFile to read data from
	 * @param data the array to fill
	 * @throws IOException
	 * @see RandomAccessFile#readFully(byte[])
	 */
	public static void readFully(RandomAccessFile fis, byte[] data) throws IOException {
		// Blocks until the whole array is filled, and throws EOFException if the file ends first.
		// An empty array reads nothing.
		fis.readFully(data);
	}

	public static int readBytesRange(RandomAccessFile raf, byte[] data, int offset, int length) throws IOException {
		// May return fewer than length bytes, and returns -1 at end of file, so callers must check
		// the count.
		return raf.read(data, offset, length);
	}

	public static void writeBytesRange(RandomAccessFile raf, byte[] data, int offset, int length) throws IOException {
		raf.write(data, offset, length);
	}

	/**
	 * Writes the unsigned value of a short with RandomAccessFile#writeShort.
	 *
	 * @param fos the file to write to
	 * @param val the value to write
	 * @throws IOException
	 * @see RandomAccessFile
	 */
	public static void writeShort(RandomAccessFile fos, short val) throws IOException {
		// writeShort emits only the low 16 bits, so the same two bytes are written as when passing
		// val directly.
		int h = UnsignedIo.unsignedShortToInt(val);
		fos.writeShort(h);
	}

	/**
	 * Writes an int with RandomAccessFile#writeInt.
	 *
	 * @param fos the file to write to
	 * @param val the value to write
	 * @throws IOException
	 * @see RandomAccessFile
	 */
	public static void writeInt(RandomAccessFile fos, int val) throws IOException {
		fos.writeInt(val);
	}

	/**
	 * Writes a long with RandomAccessFile#writeLong.
	 *
	 * @param fos the file to write to
	 * @param val the value to write
	 * @throws IOException
	 * @see RandomAccessFile
	 */
	public static void writeLong(RandomAccessFile fos, long val) throws IOException {
		fos.writeLong(val);
	}

	/**
	 * Reads a 64-bit signed integer from the given RandomAccessFile.
	 *
	 * @return a Long value holding the bytes read
	 * @throws IOException
	 * @see RandomAccessFile#readLong()
	 */
	public static long readLong(RandomAccessFile raf) throws IOException {
		return raf.readLong();
	}

	/**
	 * Writes the unsigned value of a byte (in an int) to a RandomAccessFile.
	 *
	 * @param fos the file to write to
	 * @param val the value to write
	 * @throws IOException
	 * @see RandomAccessFile#writeByte(int)
	 */
	public static void writeUnsignedByte(RandomAccessFile fos, byte val) throws IOException {
		// writeByte emits only the low 8 bits, so the byte on disk matches val either way.
		int number = unsignedByteToInt(val);
		fos.writeByte(number);
	}

	/**
	 * Writes the low 8 bits of a char (in an int) to a RandomAccessFile as a char.
	 *
	 * @param fos the file to write to
	 * @param val the value to write
	 * @throws IOException
	 * @see RandomAccessFile#writeChar(int)
	 */
	public static void writeChar(RandomAccessFile fos, char val) throws IOException {
		// Only the low byte of val survives, so the first of the two bytes written is always 0.
		// For example, 0x0141 is written as 0x00 0x41.
		int number = UnsignedIo.charToInt(val);
		fos.writeChar(number);
	}

	public static int getIntAt(IntBuffer bb, int index) {
		return bb.get(index);
	}

	public static IntBuffer putIntAt(IntBuffer ba, int index, int num) {
		// An absolute put that leaves the position unchanged. The index must be below the limit.
		return ba.put(index, num);
	}

	/**
	 * index counts bytes, not ints. The four bytes are written in the buffer's byte order, and the
	 * position is unchanged.
	 */
	public static ByteBuffer putIntAt(ByteBuffer bb, int index, int num) {
		return bb.putInt(index, num);
	}

	public static IntBuffer putIntArray(IntBuffer bb, int[] intArray) {
		// Throws BufferOverflowException, without writing anything, if fewer than intArray.length
		// ints remain.
		return bb.put(intArray);
	}

	public static IntBuffer putIntArrayRange(IntBuffer bb, int[] intArray, int offset, int length) {
		return bb.put(intArray, offset, length);
	}

	/**
	 * A relative put that advances the position by one and throws BufferOverflowException when no
	 * space remains.
	 */
	public static IntBuffer putInt(IntBuffer bb, int val) {
		return bb.put(val);
	}


	public static byte getByteAt(ByteBuffer bb, int index) {
		return bb.get(index);
	}

	public static ByteBuffer putByteAt(ByteBuffer ba, int index, byte num) {
		return ba.put(index, num);
	}

	public static ByteBuffer putLongAt(ByteBuffer bb, int index, long num) {
		return bb.putLong(index, num);
	}

	public static ByteBuffer putShortAt(ByteBuffer bb, int index, short num) {
		return bb.putShort(index, num);
	}

	public static ByteBuffer putByte(ByteBuffer bb, byte val) {

		return bb.put(val);
	}

	public static ByteBuffer getBytesRange(ByteBuffer bb, byte[] byteArray, int offset, int length) {

		// Throws BufferUnderflowException, without reading anything, if fewer than length bytes
		// remain.
		return bb.get(byteArray, offset, length);
	}

	public static ByteBuffer appendInt(ByteBuffer bb, int val) {
		return bb.putInt(val);
	}

	public static ByteBuffer appendShort(ByteBuffer bb, short val) {
		return bb.putShort(val);
	}

	public static void getBytes(ByteBuffer bb, byte[] byteArray) {
		bb.get(byteArray);

	}

	public static ByteBuffer wrapBytes(byte[] byteArray) {
		// The buffer shares byteArray, so writes through either one are seen by the other. The
		// byte order starts as big-endian.
		return ByteBuffer.wrap(byteArray);
	}

	public static ByteBuffer wrapRange(byte[] byteArray, int offset, int length) {
		// Position is set to offset and limit to offset + length, but absolute indexes still count
		// from the start of the whole array.
		return ByteBuffer.wrap(byteArray, offset, length);
	}

	public static int readInt(ByteBuffer byteBuffer) {
		return byteBuffer.getInt();
	}

	public static short readShort(ByteBuffer byteBuffer) {
		return byteBuffer.getShort();
	}

	public static byte getByte(ByteBuffer bb) {
		return bb.get();
	}
}

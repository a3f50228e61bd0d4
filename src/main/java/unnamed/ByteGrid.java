/*
 * Stores a width-by-height grid of bytes as rows indexed first by y, so every accessor takes (x,
 * y) but reads cells[y][x]. toString renders 0 and 1 as digits and any other value as blank space,
 * one text line per row.
 */
package unnamed;

import java.util.Arrays;

public final class ByteGrid {

	private final byte[][] cells;
	private final int width;
	private final int height;

	public ByteGrid(int width, int height) {
		this.cells = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		// The capacity fits two characters per cell plus two, so the newline added for each row
		// can still make the builder grow.
		StringBuilder result = new StringBuilder(width * 2 * height + 2);
		for (int i = 0; i < height; i++) {
			byte[] bits = cells[i];
			for (int j = 0; j < width; j++) {
				switch (bits[j]) {
					case 0:
						result.append(" 0");
						break;
					case 1:
						result.append(" 1");
						break;
					default:
						result.append("  ");
						break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}

	public byte getValue(int x, int y) {
		return cells[y][x];
	}

	public void fill(byte value) {
		for (byte[] aByte : cells) {
			byte[] bytes = aByte;
			Arrays.fill(bytes, value);
		}
	}

	/**
	 * Returns the live array, so writes through it change the grid.
	 */
	public byte[][] getCells() {
		return cells;
	}

	public void setFlag(int x, int y, boolean flag) {
		cells[y][x] = (byte) (flag ? 1 : 0);
	}

	public void setValue(int x, int y, int value) {
		cells[y][x] = (byte) value;
	}

	public int getWidth() {
		return width;
	}

	public void setCell(int x, int y, byte val) {
		cells[y][x] = val;
	}

	public int getHeight() {
		return height;
	}
}

package util;

/**
 * Reads and writes multi-byte integers in byte arrays, as the FLV tag and header fields hold them.
 */
public final class ByteUtils {

	private ByteUtils() {
	}

	public static int readInt24(byte[] b, int offset, boolean bigEndian) {
		return readInt(b, offset, 3, bigEndian);
	}

	public static int readInt32(byte[] b, int offset, boolean bigEndian) {
		return readInt(b, offset, 4, bigEndian);
	}

	public static void writeInt24(int value, byte[] b, int offset, boolean bigEndian) {
		for (int i = 0; i < 3; i++) {
			int shift = 8 * (bigEndian ? 2 - i : i);
			b[offset + i] = (byte) ((value >>> shift) & 0xFF);
		}
	}

	private static int readInt(byte[] b, int offset, int size, boolean bigEndian) {
		int value = 0;
		for (int i = 0; i < size; i++) {
			int shift = 8 * (bigEndian ? size - 1 - i : i);
			value |= (b[offset + i] & 0xFF) << shift;
		}
		return value;
	}
}

/*
 * Only a top-level string is decoded into text, as an AmfString. Any other value is copied, marker
 * and payload, byte for byte into a buffer and returned as an AmfValue that holds that encoding.
 * copyValue walks the value's structure, recursing through copyProperties and array elements,
 * while copyString and copy do the reads. A marker outside the listed constants ends decoding with
 * an IOException.
 */
package amf;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads one AMF0 value (numbers, booleans, strings, objects, arrays, dates, null) from a stream.
 */
public final class AmfDecoder {
	/**
	 * AMF0 type markers; each is the byte that comes before its payload.
	 */
	static final byte NUMBER = 0, BOOLEAN = 1, STRING = 2, OBJECT = 3, NULL = 5, UNDEFINED = 6, REFERENCE = 7,
			ECMA_ARRAY = 8, OBJECT_END = 9, STRICT_ARRAY = 10, DATE = 11, LONG_STRING = 12;

	private AmfDecoder() {
	}

	public static AmfValue decode(DataInputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Reading past the end of the stream throws EOFException, here or in any later read.
		byte marker = in.readByte();
		if (marker == STRING) {
			// The length is a two-byte unsigned value, so a string holds up to 65535 bytes of
			// UTF-8.
			byte[] utf = new byte[in.readUnsignedShort()];
			in.readFully(utf);
			return new AmfString(new String(utf, StandardCharsets.UTF_8));
		}
		copyValue(marker, in, out);
		return new AmfValue(bytes.toByteArray());
	}

	private static void copyValue(byte marker, DataInputStream in, DataOutputStream out) throws IOException {
		out.writeByte(marker);
		switch (marker) {
			case NUMBER:
				copy(in, out, 8);
				break;
			case BOOLEAN:
				copy(in, out, 1);
				break;
			case STRING:
				copyString(in, out);
				break;
			case OBJECT:
				copyProperties(in, out);
				break;
			case NULL:
			case UNDEFINED:
				break;
			case REFERENCE:
				copy(in, out, 2);
				break;
			case ECMA_ARRAY:
				// The four-byte count is copied but not used; pairs are read until the end marker.
				copy(in, out, 4);
				copyProperties(in, out);
				break;
			case STRICT_ARRAY:
				// Each of the count elements carries its own marker and may nest further.
				int count = in.readInt();
				out.writeInt(count);
				for (int i = 0; i < count; i++) {
					copyValue(in.readByte(), in, out);
				}
				break;
			case DATE:
				// An eight-byte number followed by a two-byte time zone.
				copy(in, out, 10);
				break;
			case LONG_STRING:
				int length = in.readInt();
				out.writeInt(length);
				copy(in, out, length);
				break;
			default:
				throw new IOException("Unsupported AMF0 type " + marker);
		}
	}

	/** Name/value pairs up to the empty name and the object-end marker. */
	private static void copyProperties(DataInputStream in, DataOutputStream out) throws IOException {
		while (true) {
			// Property names have no marker, just a two-byte length and then the bytes; an empty
			// name followed by OBJECT_END, the bytes 00 00 09, closes the object.
			int nameLength = copyString(in, out);
			byte marker = in.readByte();
			if (nameLength == 0 && marker == OBJECT_END) {
				out.writeByte(marker);
				return;
			}
			copyValue(marker, in, out);
		}
	}

	private static int copyString(DataInputStream in, DataOutputStream out) throws IOException {
		int length = in.readUnsignedShort();
		out.writeShort(length);
		copy(in, out, length);
		return length;
	}

	private static void copy(DataInputStream in, DataOutputStream out, int length) throws IOException {
		byte[] b = new byte[length];
		in.readFully(b);
		out.write(b);
	}
}

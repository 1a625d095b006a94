/*
 * Encodes an AMF0 string once, at construction, into the marker, a two-byte big-endian length and
 * the UTF-8 bytes, which the base class keeps; getValue returns the original text.
 */
package amf;

import java.nio.charset.StandardCharsets;

/**
 * An AMF0 string (marker 2, a 16-bit length, UTF-8 bytes).
 */
public class AmfString extends AmfValue {
	private final String value;

	public AmfString(String value) {
		super(encode(value));
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	private static byte[] encode(String value) {
		byte[] utf = value.getBytes(StandardCharsets.UTF_8);
		byte[] b = new byte[3 + utf.length];
		b[0] = AmfDecoder.STRING;
		// The length counts UTF-8 bytes, not characters, split high byte first: 300 bytes gives
		// b[1]=1 and b[2]=44.
		b[1] = (byte) ((utf.length >>> 8) & 0xFF);
		b[2] = (byte) (utf.length & 0xFF);
		System.arraycopy(utf, 0, b, 3, utf.length);
		return b;
	}
}

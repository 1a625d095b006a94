package amf;

import java.util.Arrays;

/**
 * One AMF0 value, as an FLV script tag carries it: kept as its encoded bytes, which
 * {@link AmfDecoder} reads whole and {@link #toBytes()} writes back unchanged.
 */
public class AmfValue implements Cloneable {
	protected byte[] bytes;

	protected AmfValue(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] toBytes() {
		return bytes.clone();
	}

	@Override
	public AmfValue clone() {
		try {
			AmfValue c = (AmfValue) super.clone();
			c.bytes = bytes.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError();
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AmfValue && Arrays.equals(bytes, ((AmfValue) obj).bytes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(bytes);
	}
}

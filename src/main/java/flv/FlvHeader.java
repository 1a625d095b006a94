/*
 * Reads and validates the 9-byte FLV file header from a frame stream, keeping both the decoded
 * fields and the raw bytes. The constructor also consumes the 4-byte field that follows, which
 * leaves the stream positioned at the first tag.
 */
package flv;

import app.frame.PushbackFrameStream;
import util.ByteUtils;

import java.io.IOException;
import java.util.Arrays;

public class FlvHeader {
	public byte[] signature = new byte[] { 0x46, 0x4C, 0x56 };// will be 'F', 'L', 'V' : 0x46 0x4C 0x56

	public byte version = 0x01;
	public byte flags = 0x00;

	public int offset = 9; // data start offset

	public byte[] headerBytes; // store full bytes for header

	public FlvHeader(PushbackFrameStream st) throws IOException, FlvException {
		byte[] b = new byte[9];
		// A negative count from readFully means the stream ended before the header; a wrong
		// signature raises FlvException with the bytes that were read.
		if (st.readFully(b, 0, 9) < 0) {
			throw new IOException("EOF on FLV stream");
		}
		if (b[0] != 'F' || b[1] != 'L' || b[2] != 'V') {
			throw new FlvException("Invalid FLV signature: " + Arrays.toString(b));
		}
		this.signature[0] = b[0];
		this.signature[1] = b[1];
		this.signature[2] = b[2];
		this.version = b[3];
		this.flags = b[4];
		// Bytes 5–8 hold the header length, read as a 32-bit value; headerBytes keeps the same
		// array that was read.
		this.offset = ByteUtils.readInt32(b, 5, true);
		this.headerBytes = b;
		// skip the first previous-tag-size field
		st.readFully(new byte[4], 0, 4);

	} // FlvHeader

	public byte[] getHeaderBytes() {
		return headerBytes;
	}

	@Override
	public String toString() {
		return "FlvHeader [signature=" + Arrays.toString(signature) + ", version=" + version + ", flags=" + flags + ", offset=" + offset + ", headerBytes=" + Arrays.toString(headerBytes) + "]";
	}
}

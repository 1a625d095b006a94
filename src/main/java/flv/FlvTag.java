/*
 * Base FLV tag: an 11-byte header holding the type, a 24-bit body size and a 32-bit timestamp,
 * optionally followed by type-specific header bytes, then the body. Reading goes constructor, then
 * readHeader (which calls the readHeaderExtra hook), then readBody, so subclasses decode their
 * fields before their own constructors finish. Writing goes the other way: getTagBytes joins
 * getHeaderBytes, which builds from the fields when nothing was read, with getBodyBytes, which
 * falls back to buildBody. Tag types with no subclass use this class directly and have no extra
 * header bytes.
 */
package flv;

import app.frame.PushbackFrameStream;
import util.ByteUtils;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class FlvTag implements Cloneable {
	public byte type = 0;
	public int bodySize = 0;
	public int timeStamp = 0;

	public byte[] headerBytes;
	public byte[] bodyBytes;

	public FlvTag() {
	}

	// subclasses override clone to return their own type
	@Override
	public FlvTag clone() {
		try {
			// Object.clone makes a shallow copy, so both arrays are copied to let a clone change
			// without touching the original.
			FlvTag c = (FlvTag) super.clone(); // cloned obj
			c.headerBytes = (headerBytes == null) ? null : headerBytes.clone();
			c.bodyBytes = (bodyBytes == null) ? null : bodyBytes.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError();
		}
	}// clone


	public byte[] getBodyBytes() {
		if (bodyBytes == null) {
			setBodyBytes(buildBody());
		}
		return bodyBytes;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof FlvTag)) {
			return false;
		}
		FlvTag c = (FlvTag) o;
		if (!Arrays.equals(bodyBytes, c.bodyBytes)) {
			return false;
		}
		if (bodySize != c.bodySize) {
			return false;
		}
		if (!Arrays.equals(headerBytes, c.headerBytes)) {
			return false;
		}
		if (timeStamp != c.timeStamp) {
			return false;
		}
		if (type != c.type) {
			return false;
		}
		return true;
	}

	/**
	 * Lazy in the same way as getBodyBytes; bodySize counts only the payload and excludes any
	 * extra header bytes.
	 */
	public int getBodySize() {
		if (bodyBytes == null) {
			setBodyBytes(buildBody());
		}
		return bodySize;
	}

	public byte[] getTagBytes() {
		byte[] head = getHeaderBytes();
		int hl = head.length;
		byte[] body = getBodyBytes();
		// The copy length comes from bodySize rather than from body.length.
		int bl = getBodySize();
		byte[] tag = new byte[hl + bl];
		System.arraycopy(head, 0, tag, 0, hl);
		System.arraycopy(body, 0, tag, hl, bl);
		return tag;
	} // getTagBytes actually return the complete chunk

	@Override
	public int hashCode() {
		final int prime = 31;
		int c = 1;
		c = prime * c + Arrays.hashCode(bodyBytes);
		c = prime * c + bodySize;
		c = prime * c + Arrays.hashCode(headerBytes);
		c = prime * c + timeStamp;
		c = prime * c + type;
		return c;
	}

	/**
	 * A header that was read is returned as stored; otherwise a new array is built on every call
	 * and is not cached.
	 */
	public byte[] getHeaderBytes() {
		if (headerBytes == null) {
			return buildHeader();
		}
		return headerBytes;
	}

	public byte[] buildBody() {
		return new byte[] {};
	}

	public byte[] buildHeader() {
		byte[] extra = getHeaderExtra();
		int l = 11 + ((extra != null) ? extra.length : 0);
		byte[] b = new byte[l];
		b[0] = getType();
		// The size field counts the extra header bytes plus the body, because readHeader subtracts
		// the extra bytes when reading; for example, 2 extra bytes and a 100-byte body write 102.
		ByteUtils.writeInt24(l - 11 + getBodySize(), b, 1, true);
		int ts = getTimeStamp();
		// Timestamp: lower 24 bits at 4..6, upper 8 bits at 7
		b[7] = (byte) ((ts >>> 24) & 0xFF);
		b[4] = (byte) ((ts >>> 16) & 0xFF);
		b[5] = (byte) ((ts >>> 8) & 0xFF);
		b[6] = (byte) ((ts >>> 0) & 0xFF);
		if (extra != null) { // add extra props
			System.arraycopy(extra, 0, b, 11, extra.length);
		}
		return b;
	}// build header from the tag fields

	public int getTimeStamp() {
		return timeStamp;
	}

	public byte getType() {
		return type;
	}

	public void readBody(PushbackFrameStream st) throws IOException, FlvException {
		// A negative size appears when the declared size is smaller than the extra header bytes;
		// for example, 1 declared with 2 AAC bytes gives -1. It is clamped to 0 and no body is
		// read, which leaves bodyBytes null.
		if (bodySize < 0) {
			bodySize = 0;
			return; // no body
		}
		byte[] b = new byte[bodySize];
		bodyBytes = b;
		if (st.readFully(b, 0, b.length) < 0) {
			throw new EOFException();
		}
	};

	/**
	 * Replaces the body bytes and updates the body size.
	 * @param buffer the new body
	 */
	public void setBodyBytes(byte[] buffer) {
		bodyBytes = buffer;
		setBodySize(bodyBytes.length);
	}

	public byte[] getHeaderExtra() {
		return null;
	}

	public final void readHeader(PushbackFrameStream st) throws IOException, FlvException {
		byte[] b = new byte[11];
		if (st.readFully(b, 0, 11) < 0) {
			throw new EOFException();
		}
		type = b[0];
		bodySize = ByteUtils.readInt24(b, 1, true);
		// Java bytes are signed, so each negative value gets 256 added: 0xFF reads as -1 and
		// becomes 255. Bytes 4–6 then form the low 24 bits and byte 7 the top 8; for example, 00
		// 01 02 00 at offsets 4–7 gives 0x000102 = 258.
		int t = b[7];
		int u = b[4];
		int v = b[5];
		int w = b[6];
		if (t < 0) {
			t += 256;
		}
		if (u < 0) {
			u += 256;
		}
		if (v < 0) {
			v += 256;
		}
		if (w < 0) {
			w += 256;
		}
		timeStamp = (t << 24) | (u << 16) | (v << 8) | (w << 0);
		byte[] e = readHeaderExtra(st);
		// The extra bytes are appended to headerBytes and removed from bodySize, so readBody reads
		// only the payload that follows them.
		if (e != null) { // extra header bytes belong to the header, not the body
			byte[] a = new byte[11 + e.length];
			System.arraycopy(b, 0, a, 0, 11);
			System.arraycopy(e, 0, a, 11, e.length);
			headerBytes = a;
			bodySize -= e.length;
		} else {
			headerBytes = b;
		}
	}

	public byte[] readHeaderExtra(PushbackFrameStream st) throws IOException, FlvException {
		return null;
	}

	/**
	 * Order matters: readHeader must settle bodySize before readBody allocates the body array.
	 */
	public FlvTag(PushbackFrameStream st) throws IOException, FlvException {
		readHeader(st);
		readBody(st);
	}

	/**
	 * @param bodySize to set
	 */
	public void setBodySize(int bodySize) {
		this.bodySize = bodySize;
	}

	@Override
	public String toString() {
		return "FlvTag [type=" + type + ", bodySize=" + bodySize + ", timeStamp=" + timeStamp + ", headerBytes=" + Arrays.toString(headerBytes) + ", bodyBytes=" + Arrays.toString(bodyBytes) + "]";
	}
} // FlvTag

package flv;

import app.frame.AbstractFrameStream;
import app.frame.FrameBuffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an FLV stream as frames: the file header once, then one tag per frame.
 */
public class FlvReader extends AbstractFrameStream {
	public FlvHeader header;
	public boolean consistent = true; // flag
	public long tagCount = 0L;

	public FlvReader(InputStream in) {
		super(in);
	}

	/**
	 * Returns null at end of stream. The 11-byte tag header is only peeked to choose the subclass,
	 * then pushed back so the tag constructor reads it again. A type byte of 'D' is treated as
	 * script data (18).
	 */
	public FlvTag readTag() throws IOException, FlvException {
		byte[] b = new byte[11];
		FlvTag tag = null;
		if (readFully(b, 0, 11) > 0) {
			byte type = b[0];
			if (type == 'D') {
				b[0] = 18;
				type = 18;
			}
			pushBack(b, 0, 11);// pushback flvtag header
			switch (type) {
				case 8:
					tag = new AudioTag(this);
					break;
				case 9:
					tag = new VideoTag(this);
					break;
				case 18:
					tag = new ScriptTag(this);
					break;
				default:
					tag = new FlvTag(this);
			}
			// skip the previous-tag-size field
			readFully(new byte[4], 0, 4);
			tagCount++;
		}
		return tag;
	}

	/**
	 * Reads the next frame into a new {@link FlvTagSink}.
	 * @return The buffer
	 * @throws IOException On read error
	 */
	public FrameBuffer createTagSink() throws IOException {
		FlvTagSink ts = new FlvTagSink();
		readFrame(ts);
		return ts;
	}

	@Override
	public int readHeader(FrameBuffer sink) throws IOException {
		try {
			if (header != null) {
				throw new IllegalStateException("Attempted to read header twice");
			}
			header = new FlvHeader(this);
			byte[] b = header.getHeaderBytes();
			byte[] c = new byte[b.length + 4];
			System.arraycopy(b, 0, c, 0, b.length);
			sink.setData(c, c.length);
			sink.setOffset(0L);
			sink.setLast(true);
			return b.length;
		} catch (FlvException e) {
			throw new IOException("Error reading FLV header: " + e.getMessage());
		}
	}

	@Override
	public int readFrameBody(FrameBuffer sink) throws IOException {
		sink.setData(null, 0);
		mark(32768);// mark so an empty or broken tag can be reset
		try {
			FlvTag tag = readTag(); // returns null if EOF
			if (tag == null) {
				return 0;
			}
			// If we read a tag, then we will set up the sink for it
			if (tag.getBodySize() == 0) {
				reset();
				return 0;
			}
			byte[] tb = tag.getTagBytes();
			// Appends a 4-byte previous-tag-size. Only the low 3 bytes are filled and the first
			// stays 0; for a 300-byte tag this gives 00 00 01 2C.
			byte[] c = new byte[tb.length + 4];
			System.arraycopy(tb, 0, c, 0, tb.length);
			// Tag size (24 bits)
			int l = tb.length;
			c[c.length - 3] = (byte) ((l >>> 16) & 0xFF);
			c[c.length - 2] = (byte) ((l >>> 8) & 0xFF);
			c[c.length - 1] = (byte) ((l >>> 0) & 0xFF);
			sink.setData(c, c.length);
			sink.setLength(c.length);
			sink.setOffset(tag.getTimeStamp());
			if (sink instanceof FlvTagSink) {
				((FlvTagSink) sink).setLastTag(tag);
			}
			// Indexes 11 and 12 are the first two header-extra bytes. Once a video tag does not
			// start 0x17 0x00 or an audio tag does not start 0xAF 0x00, consistent stays false,
			// and every later frame is marked not last.
			if (sink.getData()[0] == 9 && !(sink.getData()[11] == (byte) 0x17 && sink.getData()[12] == (byte) 0x0)) {
				consistent = false;
			}
			if (sink.getData()[0] == 8 && !(sink.getData()[11] == (byte) 0xAF && sink.getData()[12] == (byte) 0x0)) {
				consistent = false;
			}
			sink.setLast(consistent);
			// Video frame-type nibble 1 means key frame, and such frames are flagged as header
			// frames.
			if (sink.getData()[0] == 9 && (byte) (((tb[11] >>> 4) & 0x0f)) == 0x1) {
				sink.setHeader(true);
			}
			return tb.length;
		} catch (FlvException e) {
			reset();
			return 0;
		}
	} // readFrameBody
} // FlvReader

/*
 * Builds an FLV byte stream in memory and checks that FlvReader parses it both tag by tag and
 * frame by frame. The tag and metaData helpers assemble the pieces with DataOutputStream. The
 * stream helper joins a 9-byte header, a zero previous-tag size, a script tag and an audio tag,
 * each tag followed by its own length. Each test wraps a fresh copy in a ByteArrayInputStream, so
 * counters such as tagCount and frameCount start from a new reader.
 */
package flv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.frame.FrameBuffer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.Test;

public class FlvReaderTest {

	/**
	 * Writes an 11-byte tag header and then the body: a type byte, a 24-bit big-endian body size,
	 * the low 24 bits of the timestamp, its top byte, and three zero bytes. For the 5-byte audio
	 * body the whole tag is 16 bytes.
	 */
	private static byte[] tag(int type, int timeStamp, byte[] body) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(type);
		d.writeByte(body.length >>> 16);
		d.writeShort(body.length);
		// For 0x01000020 these two writes give 00 00 20 and the next write gives 01, which the
		// reader must join back into 0x01000020 for the getTimeStamp assert to hold.
		d.writeByte(timeStamp >>> 16);
		d.writeShort(timeStamp);
		d.writeByte(timeStamp >>> 24);
		d.write(new byte[3]);
		d.write(body);
		return b.toByteArray();
	}

	/** onMetaData: an ECMA array holding duration = 12.5 and a nested strict array. */
	private static byte[] metaData() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(2);
		d.writeUTF("onMetaData");
		d.writeByte(8);
		d.writeInt(2);
		d.writeUTF("duration");
		d.writeByte(0);
		d.writeDouble(12.5);
		d.writeUTF("keyframes");
		d.writeByte(10);
		d.writeInt(2);
		d.writeByte(1);
		d.writeByte(1);
		d.writeByte(5);
		d.writeUTF("");
		d.writeByte(9);
		return b.toByteArray();
	}

	private static final byte[] AUDIO_BODY = { (byte) 0xAF, 1, 7, 8, 9 };

	private static byte[] stream() throws IOException {
		byte[] script = tag(18, 0, metaData());
		byte[] audio = tag(8, 0x01000020, AUDIO_BODY);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(stream);
		// The flags byte 5 and the size byte 9 are what the first test reads back as header.flags
		// and header.offset.
		d.write(new byte[] { 'F', 'L', 'V', 1, 5, 0, 0, 0, 9 });
		d.writeInt(0);
		d.write(script);
		d.writeInt(script.length);
		d.write(audio);
		d.writeInt(audio.length);
		return stream.toByteArray();
	}

	@Test
	public void readsHeaderScriptAndAudioTagsOfAStream() throws Exception {
		byte[] audio = tag(8, 0x01000020, AUDIO_BODY);
		FlvReader reader = new FlvReader(new ByteArrayInputStream(stream()));
		FrameBuffer header = new FrameBuffer();
		assertEquals(9, reader.readFrame(header));
		assertEquals(9, reader.header.offset);
		assertEquals(5, reader.header.flags);

		ScriptTag meta = (ScriptTag) reader.readTag();
		assertEquals("onMetaData", meta.getName());
		byte[] body = metaData();
		// writeUTF prefixes two length bytes, so the script value starts at 13: one marker byte,
		// two length bytes and the 10 characters of onMetaData. toBytes must give exactly the
		// rest, and a clone must rebuild the whole body.
		assertArrayEquals(java.util.Arrays.copyOfRange(body, 13, body.length), meta.getValue().toBytes());
		assertArrayEquals(body, meta.clone().buildBody());

		AudioTag sound = (AudioTag) reader.readTag();
		assertEquals(AudioTag.SoundFormat.AAC, sound.soundFormat);
		assertEquals(AudioTag.SoundRate.R44KHz, sound.soundRate);
		assertEquals(AudioTag.SoundType.Stereo, sound.soundType);
		assertEquals(0x01000020, sound.getTimeStamp());
		assertArrayEquals(new byte[] { 7, 8, 9 }, sound.getBodyBytes());
		assertArrayEquals(audio, sound.getTagBytes());
		assertArrayEquals(sound.getHeaderBytes(), sound.buildHeader());

		// The stream ends after the audio tag, so readTag gives null and only two tags are
		// counted.
		assertNull(reader.readTag());
		assertEquals(2, reader.tagCount);
	}

	@Test
	public void readsTheStreamFrameByFrame() throws Exception {
		FlvReader reader = new FlvReader(new ByteArrayInputStream(stream()));
		FrameBuffer header = reader.createTagSink();
		// The first sink holds the 9 header bytes plus the 4-byte zero previous-tag size.
		assertArrayEquals(new byte[] { 'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0 }, header.getData());

		FlvTagSink script = (FlvTagSink) reader.createTagSink();
		assertTrue(script.lastTag instanceof ScriptTag);
		assertTrue(script.last);
		FlvTagSink audio = (FlvTagSink) reader.createTagSink();
		// The sink's offset carries the tag's timestamp. Its length is the 16-byte tag plus its
		// 4-byte trailing size, 20, and the timestamp does not change the tag's size.
		assertEquals(0x01000020L, audio.offset);
		assertEquals(tag(8, 0, AUDIO_BODY).length + 4, audio.length);
		assertEquals(false, audio.last); // an AAC raw frame before any sequence header
		assertEquals(3, reader.frameCount);
	}

	@Test
	public void rejectsAStreamThatIsNotFlv() throws Exception {
		// Apart from the signature this has a header's layout, so only the signature check can
		// reject it.
		FlvReader reader = new FlvReader(new ByteArrayInputStream(new byte[] { 'M', 'P', '3', 1, 0, 0, 0, 0, 9, 0, 0, 0, 0 }));
		try {
			reader.readFrame(new FrameBuffer());
			throw new AssertionError("a non-FLV header was read");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("Invalid FLV signature"));
		}
	}
}

/*
 * Models an FLV video tag. Its header carries one extra byte with the frame type in the high
 * nibble and the codec id in the low nibble, and AVC adds four more bytes: a packet-type byte and
 * a 24-bit composition time. Reading happens in readHeaderExtra, which FlvTag.readHeader calls
 * during super(st). It sets the fields and returns the raw bytes, so they stay in the header and
 * are taken off the body size. getHeaderExtra does the reverse packing for tags built from fields.
 * equals and hashCode add the four video fields to the base comparison.
 */
package flv;

import app.frame.PushbackFrameStream;
import util.ByteUtils;

import java.io.IOException;

public class VideoTag extends FlvTag {
	/**
	 * AVC packet type: 0 sequence header, 1 NALU, 2 end of sequence.
	 * The composition time is only written for NALU packets.
	 */
	public enum AvcPacketType {
		Unknown, SequenceHeader, NALU, EndOfSequence
	}

	public enum FrameType {
		Unknown, KeyFrame, InterFrame, DisposableInterFrame, GeneratedKeyFrame, VideoInfo
	}

	public enum CodecId {
		Unknown, SorensenH263,
		ScreenVideo,
		On2VP6,
		On2VP6Alpha,
		ScreenVideo2,
		AVC,
	}

	/**
	 * Keep these fields free of initializers: they are set during super(st), and an initializer
	 * would run afterwards and wipe them.
	 */
	public FrameType frameType;
	public CodecId codecId;
	public AvcPacketType avcPacketType;
	public int compositionTime;

	public VideoTag() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (!(obj instanceof VideoTag)) {
			return false;
		}
		VideoTag other = (VideoTag) obj;
		if (compositionTime != other.compositionTime) {
			return false;
		}
		if (avcPacketType == null) {
			if (other.avcPacketType != null) {
				return false;
			}
		} else if (!avcPacketType.equals(other.avcPacketType)) {
			return false;
		}
		if (codecId == null) {
			if (other.codecId != null) {
				return false;
			}
		} else if (!codecId.equals(other.codecId)) {
			return false;
		}
		if (frameType == null) {
			if (other.frameType != null) {
				return false;
			}
		} else if (!frameType.equals(other.frameType)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int c = super.hashCode();
		c = prime * c + compositionTime;
		c = prime * c + ((avcPacketType == null) ? 0 : avcPacketType.hashCode());
		c = prime * c + ((codecId == null) ? 0 : codecId.hashCode());
		c = prime * c + ((frameType == null) ? 0 : frameType.hashCode());
		return c;
	}

	@Override
	public byte[] getHeaderExtra() {
		// extra bytes assignment
		byte[] extra;
		// The size depends only on codecId: 5 bytes for AVC and 1 otherwise.
		if (codecId == CodecId.AVC) {
			extra = new byte[5];
		} else {
			extra = new byte[1];
		}

		int codecByte = -1;
		// codecid
		switch (codecId) {
			case SorensenH263:
				codecByte = 2;
				break;
			case ScreenVideo:
				codecByte = 3;
				break;
			case On2VP6:
				codecByte = 4;
				break;
			case On2VP6Alpha:
				codecByte = 5;
				break;
			case ScreenVideo2:
				codecByte = 6;
				break;
			case AVC:
				codecByte = 7;
				break;
		}
		// frametypeId
		int frameTypeByte = -1;
		switch (frameType) {
			case KeyFrame:
				frameTypeByte = 1;
				break;
			case InterFrame:
				frameTypeByte = 2;
				break;
			case DisposableInterFrame:
				frameTypeByte = 3;
				break;
			case GeneratedKeyFrame:
				frameTypeByte = 4;
				break;
			case VideoInfo:
				frameTypeByte = 5;
				break;
		}
		// The frame type goes in the high nibble and the codec id in the low one; KeyFrame with
		// AVC gives 0x10 | 0x07 = 0x17.
		extra[0] = (byte) (codecByte | (frameTypeByte << 4));
		if (codecId == CodecId.AVC) {
			// Starts at 1, so an Unknown packet type is written with NALU's code.
			int avcByte = 1;
			switch (avcPacketType) {
				case SequenceHeader:
					avcByte = 0;
					break;
				case NALU:
					avcByte = 1;
					break;
				case EndOfSequence:
					avcByte = 2;
					break;
			}
			extra[1] = (byte) avcByte;
			// For every other packet type the last three bytes stay zero.
			if (avcPacketType == AvcPacketType.NALU) {
				ByteUtils.writeInt24(compositionTime, extra, 2, true);
			}
		}
		return extra;
	}

	@Override
	public byte[] readHeaderExtra(PushbackFrameStream st) throws IOException, FlvException {
		int b = st.read();
		// Codec codes with no enum value (0, 1 and 8–15) decode as Unknown, and so do frame-type
		// codes 0 and 6–15; for example, 0x27 decodes as InterFrame with AVC.
		switch ((b & 0x0F)) {
			case 2:
				codecId = CodecId.SorensenH263;
				break;
			case 3:
				codecId = CodecId.ScreenVideo;
				break;
			case 4:
				codecId = CodecId.On2VP6;
				break;
			case 5:
				codecId = CodecId.On2VP6Alpha;
				break;
			case 6:
				codecId = CodecId.ScreenVideo2;
				break;
			case 7:
				codecId = CodecId.AVC;
				break;
			default:
				codecId = CodecId.Unknown;
		}
		switch ((b & 0xF0) >> 4) {
			case 1:
				frameType = FrameType.KeyFrame;
				break;
			case 2:
				frameType = FrameType.InterFrame;
				break;
			case 3:
				frameType = FrameType.DisposableInterFrame;
				break;
			case 4:
				frameType = FrameType.GeneratedKeyFrame;
				break;
			case 5:
				frameType = FrameType.VideoInfo;
				break;
			default:
				frameType = FrameType.Unknown;
		}
		// additional codecextension present only for avc
		byte[] extra;
		if (codecId == CodecId.AVC) {
			byte[] c = new byte[4];
			// AVC tags carry four more bytes right after the first one; packet-type values other
			// than 0–2 decode as Unknown.
			st.readFully(c, 0, 4);
			// decode mechanism for avcpackettype
			switch (c[0]) {
				case 0:
					avcPacketType = AvcPacketType.SequenceHeader;
					break;
				case 1:
					avcPacketType = AvcPacketType.NALU;
					break;
				case 2:
					avcPacketType = AvcPacketType.EndOfSequence;
					break;
				default:
					avcPacketType = AvcPacketType.Unknown;
			}
			// The composition time is read for every AVC packet type, even though getHeaderExtra
			// writes it only for NALU.
			compositionTime = ByteUtils.readInt24(c, 1, true);
			// The returned array holds the five bytes exactly as read, so the stored header
			// matches the input.
			extra = new byte[5];
			extra[0] = (byte) b;
			extra[1] = c[0];
			extra[2] = c[1];
			extra[3] = c[2];
			extra[4] = c[3];
		} else {
			// extra for VideoTag is only single byte
			extra = new byte[1];
			extra[0] = (byte) b;
		}
		return extra;
	} // readHeaderExtra

	public VideoTag(PushbackFrameStream st) throws IOException, FlvException {
		super(st);
	}

	/**
	 * Used only when no body was read, through FlvTag's getBodyBytes and getBodySize fallback.
	 */
	@Override
	public byte[] buildBody() {
		byte[] body = new byte[] {};
		return body;
	}

	@Override
	public byte getType() {
		// 9 is the video tag type that FlvReader dispatches to this class on.
		return 9;
	}

	@Override
	public VideoTag clone() {
		// Relies on FlvTag's array copies; the enum and int fields are copied by value.
		return (VideoTag) super.clone();
	}
}

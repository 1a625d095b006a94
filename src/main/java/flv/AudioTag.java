/*
 * Models an FLV audio tag. Its header carries one extra byte that packs the sound format, sample
 * rate, sample size and channel layout, and a second byte for the packet type when the format is
 * AAC. When the tag is built from a stream, the inherited constructor reads the common header and
 * then calls readHeaderExtra here. That method decodes those bytes into the enum fields and
 * returns them, so they stay with the header rather than the body. When the tag is built empty,
 * callers set the fields and getHeaderExtra packs them back into the same layout for the inherited
 * header builder. equals and hashCode add these fields to the base comparison.
 */
package flv;

import app.frame.PushbackFrameStream;

import java.io.IOException;

public class AudioTag extends FlvTag {
	public enum AacPacketType {
		SequenceHeader, RawData
	}

	public enum SoundFormat {
		Unknown, Uncompressed, ADPCM, MP3, NellymoserMono, Nellymoser, AAC
	}

	public enum SoundRate {
		Unknown, R55KHz, R11KHz, R22KHz, R44KHz
	}

	public enum SoundSize {
		S8Bit, S16bit
	}

	public enum SoundType {
		Mono, Stereo
	}

	/**
	 * Keep these fields free of initializers: they are filled while super(st) is still running,
	 * and an initializer would run afterwards and overwrite the decoded values.
	 */
	public SoundType soundType;
	public SoundSize soundSize;
	public SoundRate soundRate;
	public SoundFormat soundFormat;
	public AacPacketType aacPacketType;

	public AudioTag() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (!(obj instanceof AudioTag)) {
			return false;
		}
		AudioTag other = (AudioTag) obj;
		if (aacPacketType == null) {
			if (other.aacPacketType != null) {
				return false;
			}
		} else if (!aacPacketType.equals(other.aacPacketType)) {
			return false;
		}
		if (soundFormat == null) {
			if (other.soundFormat != null) {
				return false;
			}
		} else if (!soundFormat.equals(other.soundFormat)) {
			return false;
		}
		if (soundRate == null) {
			if (other.soundRate != null) {
				return false;
			}
		} else if (!soundRate.equals(other.soundRate)) {
			return false;
		}
		if (soundSize == null) {
			if (other.soundSize != null) {
				return false;
			}
		} else if (!soundSize.equals(other.soundSize)) {
			return false;
		}
		if (soundType == null) {
			if (other.soundType != null) {
				return false;
			}
		} else if (!soundType.equals(other.soundType)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((aacPacketType == null) ? 0 : aacPacketType.hashCode());
		result = prime * result + ((soundFormat == null) ? 0 : soundFormat.hashCode());
		result = prime * result + ((soundRate == null) ? 0 : soundRate.hashCode());
		result = prime * result + ((soundSize == null) ? 0 : soundSize.hashCode());
		result = prime * result + ((soundType == null) ? 0 : soundType.hashCode());
		return result;
	}

	@Override
	public byte[] getHeaderExtra() {
		int b = 0;
		// The format goes in the top four bits of the byte; Unknown leaves them zero, so it
		// encodes the same as Uncompressed.
		switch (soundFormat) {
			case MP3:
				b |= 2 << 4;
				break;
			case Unknown:
				break;
			case Uncompressed:
				b |= 0 << 4;
				break;
			case ADPCM:
				b |= 1 << 4;
				break;
			case NellymoserMono:
				b |= 5 << 4;
				break;
			case Nellymoser:
				b |= 6 << 4;
				break;
			case AAC:
				b |= 10 << 4;
				break;
		}
		// Bits 3–2 hold the rate code, bit 1 the sample size and bit 0 the channel count; AAC,
		// R44KHz, S16bit and Stereo give 0xA0 | 0x0C | 0x02 | 0x01 = 0xAF.
		switch (soundRate) {
			case Unknown:
				break;
			case R55KHz:
				b |= 0 << 2;
				break;
			case R11KHz:
				b |= 1 << 2;
				break;
			case R22KHz:
				b |= 2 << 2;
				break;
			case R44KHz:
				b |= 3 << 2;
				break;
		}
		switch (soundSize) {
			case S8Bit:
				b |= 0 << 1;
				break;
			case S16bit:
				b |= 1 << 1;
				break;
		}
		switch (soundType) {
			case Mono:
				b |= 0;
				break;
			case Stereo:
				b |= 1;
				break;
		}
		// Only AAC gets a second byte: 0 for SequenceHeader and 1 for any other value, including
		// null.
		if (soundFormat == SoundFormat.AAC) {
			byte[] extra = new byte[2];
			extra[0] = (byte) b;
			extra[1] = (aacPacketType == AacPacketType.SequenceHeader) ? (byte) 0 : 1;
			return extra;
		}
		return new byte[] { (byte) b };
	}

	@Override
	public byte[] readHeaderExtra(PushbackFrameStream st) throws IOException, FlvException {
		// Decoding mirrors getHeaderExtra: format codes with no enum value, such as 3 or 11, map
		// to Unknown, and the two-bit rate field always matches one of the four named rates.
		int b = st.read();
		switch ((b & 0xF0) >> 4) {
			case 0:
				soundFormat = SoundFormat.Uncompressed;
				break;
			case 1:
				soundFormat = SoundFormat.ADPCM;
				break;
			case 2:
				soundFormat = SoundFormat.MP3;
				break;
			case 5:
				soundFormat = SoundFormat.NellymoserMono;
				break;
			case 6:
				soundFormat = SoundFormat.Nellymoser;
				break;
			case 10:
				soundFormat = SoundFormat.AAC;
				break;
			default:
				soundFormat = SoundFormat.Unknown;
		}
		switch ((b & 0x0C) >> 2) {
			case 0:
				soundRate = SoundRate.R55KHz;
				break;
			case 1:
				soundRate = SoundRate.R11KHz;
				break;
			case 2:
				soundRate = SoundRate.R22KHz;
				break;
			case 3:
				soundRate = SoundRate.R44KHz;
				break;
			default:
				soundRate = SoundRate.Unknown;
		}
		switch ((b & 0x02) >> 1) {
			case 0:
				soundSize = SoundSize.S8Bit;
				break;
			case 1:
				soundSize = SoundSize.S16bit;
				break;
		}
		switch (b & 0x01) {
			case 0:
				soundType = SoundType.Mono;
				break;
			case 1:
				soundType = SoundType.Stereo;
				break;
		}
		// For AAC one more byte is consumed, where zero means SequenceHeader and any other value
		// means RawData. The returned array holds exactly the bytes read, which FlvTag.readHeader
		// appends to the header and subtracts from the body size.
		if (soundFormat == SoundFormat.AAC) {
			int c = st.read();
			aacPacketType = (c == 0) ? AacPacketType.SequenceHeader : AacPacketType.RawData;
			return new byte[] { (byte) b, (byte) c };
		}
		return new byte[] { (byte) b };
	}

	/**
	 * Throws IllegalStateException unless the format is AAC, because aacPacketType is only decoded
	 * for AAC tags.
	 */
	public AacPacketType getAacPacketType() {
		if (soundFormat != SoundFormat.AAC) {
			throw new IllegalStateException("Tag is not in AAC format");
		}
		return aacPacketType;
	}

	public AudioTag(PushbackFrameStream st) throws IOException, FlvException {
		super(st);
	}

	/**
	 * FlvTag.getBodyBytes and getBodySize fall back to this only when no body was read, so a tag
	 * built without a stream has an empty body of size zero.
	 */
	@Override
	public byte[] buildBody() {
		byte[] body = new byte[] {};
		return body;
	}

	/**
	 * 8 is the tag-type byte written at header offset 0, and the value FlvReader dispatches to
	 * this class on.
	 */
	@Override
	public byte getType() {
		return 8;
	}

	/**
	 * Narrows the inherited clone, which already copies the header and body arrays; the enum
	 * fields are shared, which is fine because enum constants are immutable.
	 */
	@Override
	public AudioTag clone() {
		return (AudioTag) super.clone();
	}

	public SoundFormat getSoundFormat() {
		return soundFormat;
	}

	public SoundRate getSoundRate() {
		return soundRate;
	}

	public SoundType getSoundType() {
		return soundType;
	}
}

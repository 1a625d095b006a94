package flv;

import app.frame.FrameBuffer;

/**
 * Specialised buffer for use when reading FLV tags.
 */
public class FlvTagSink extends FrameBuffer {
	/**
	 * The tag most recently parsed into this buffer by FlvReader.readFrameBody.
	 */
	public FlvTag lastTag;

	/**
	 * @param lastTag
	 *            the lastTag to set
	 */
	public void setLastTag(FlvTag lastTag) {
		this.lastTag = lastTag;
	}
}

/*
 * Signals malformed FLV input as a frame decoding failure.
 */
package flv;

import app.frame.FrameDecodeException;

public class FlvException extends FrameDecodeException {
	public FlvException(String message) {
		super(message);
	}
}

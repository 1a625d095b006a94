/*
 * Adds an optional header stage in front of the frame reads of PushbackFrameStream. When
 * isHeaderPending is true, readFrame calls parseHeader once, records this in the shared headerRead
 * flag, and decodes a body only if parsing returned 0. Here isHeaderPending returns false, so
 * readFrame goes to the base class unless a subclass overrides it.
 */
package app.frame;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Frame stream that can parse a header before the first frame is decoded.
 */
public abstract class AbstractFrameStream extends PushbackFrameStream {

    public Log log = LogFactory.getLog(AbstractFrameStream.class);

    public FileChannel channel = null;
    public int position = 0;
    public int count = 0;
    public boolean active = false;

    public AbstractFrameStream(final InputStream s) {
        super(s);
    }

    public boolean isHeaderPending() {
        return false;
    }

    public int parseHeader(final FrameBuffer buffer) throws IOException {
        throw null;
    }

    @Override
    public int readFrame(final FrameBuffer buffer) throws IOException {
        if (isHeaderPending()) {
            buffer.reset();
            int result = 0;
            if (!isHeaderRead()) {
                result = parseHeader(buffer);
                setHeaderRead(true);
            }
            // A nonzero header result is returned as it is, and no body is read in that call.
            return (result == 0) ? decodeFrame(buffer) : result;
        } else {
            return super.readFrame(buffer);
        }
    }

    public int decodeFrame(final FrameBuffer buffer) throws IOException {
        if (isHeaderPending()) {
            throw null;
        }
        return readFrameBody(buffer);
    }

}

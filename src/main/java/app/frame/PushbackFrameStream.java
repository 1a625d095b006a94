/*
 * Wraps the source in a PushbackInputStream with 16384 bytes of room, and routes all reads, skips,
 * marks and resets through it. Bytes handed to pushBack are therefore read again first. readFrame
 * reads the header on the first call and then a frame body on each call, counting both in
 * frameCount. readFully keeps end-of-stream state between calls in endOfStream.
 */
package app.frame;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Base stream that reads frames and allows bytes to be pushed back.
 */
public abstract class PushbackFrameStream extends InputStream {

    public boolean started = false;
    public boolean headerRead = false;
    public boolean endOfStream = false;
    public long frameCount;

    public InputStream source;
    public PushbackInputStream pushback;

    public PushbackFrameStream(final InputStream s1) {
        source = s1;
        pushback = new PushbackInputStream(s1, 16384);
    }

    @Override
    public synchronized void mark(final int readLimit) {
        pushback.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        // PushbackInputStream does not support marks, so this reports false, and reset throws
        // IOException.
        return pushback.markSupported();
    }

    @Override
    public int read() throws IOException {
        return pushback.read();
    }

    @Override
    public int read(final byte[] b) throws IOException {
        return pushback.read(b);
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        return pushback.read(b, off, len);
    }

    public int readFully(final byte[] b, final int off, final int len) throws IOException {
        // After a call that hit the end, the next call returns -1 once and clears the flag, so the
        // call after that reads again.
        if (endOfStream) {
            endOfStream = false;
            return -1;
        }

        int offset = 0;

        for (int n; offset < len; offset += n) {
            n = read(b, off + offset, len - offset);
            if (n < 0) {
                endOfStream = true;
                break;
            }
        }

        // Example: asking for 10 bytes when 6 remain returns 6 and sets endOfStream, and the next
        // call returns -1 without reading.
        return offset > 0 ? offset : -1;
    }

    public boolean isHeaderRead() {
        return headerRead;
    }

    public int readFrame(final FrameBuffer buffer) throws IOException {
        buffer.reset();
        int result = 0;

        if (!headerRead) {
            result = readHeader(buffer);
            headerRead = true;
            // The header counts as a frame, so after a header and two bodies frameCount is 3.
            frameCount++;
        }

        // A nonzero header result is returned in place of reading a body in the same call.
        if (result == 0) {
            result = readFrameBody(buffer);
            if (result > 0) {
                frameCount++;
            }
        }

        return result;
    }

    public abstract int readHeader(final FrameBuffer buffer) throws IOException;

    public abstract int readFrameBody(final FrameBuffer buffer) throws IOException;

    public void pushBack(final byte[] buffer, final int offset, final int len) throws IOException {
        // Fails with IOException when the 16384-byte pushback buffer lacks room for len more
        // bytes.
        pushback.unread(buffer, offset, len);
    }

    @Override
    public synchronized void reset() throws IOException {
        pushback.reset();
    }

    @Override
    public long skip(final long n) throws IOException {
        return pushback.skip(n);
    }

    public void setHeaderRead(final boolean headerRead) {
        this.headerRead = headerRead;
    }

    @Override
    public int available() throws IOException {
        return pushback.available();
    }

    @Override
    public void close() throws IOException {
        // The finally block runs super.close even when closing pushback throws.
        try {
            if (pushback != null) {
                pushback.close();
            }
        } finally {
            super.close();
        }
    }

}

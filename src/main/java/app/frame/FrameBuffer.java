/*
 * Mutable holder for one frame's byte array plus its length, offset, and last and header markers,
 * reused across reads.
 */
package app.frame;

public class FrameBuffer {

    public byte[] data;
    public int length = 0;
    public long offset;
    public boolean last = false;
    public boolean header = false;

    /**
     * Drops the array reference rather than clearing its contents, so anyone still holding the old
     * array keeps its bytes.
     */
    public void reset() {
        data = null;
        offset = 0;
        length = 0;
        header = false;
        last = false;
    }

    public void setData(final byte[] data, final int length) {
        this.data = data;
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }

    public void setLast(final boolean last) {
        this.last = last;
    }

    public void setHeader(final boolean header) {
        this.header = header;
    }

    public void setLength(final int length) {
        this.length = length;
    }

    public void setOffset(final long offset) {
        this.offset = offset;
    }

}

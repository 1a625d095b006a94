/*
 * Holds a reusable byte array with a logical size and exposes both as a Packet. The array is
 * replaced only when a larger capacity is asked for, so size can be smaller than data.length.
 */
package app.audio.raw;

import packets.Packet;

public class RawPacketBuffer implements Packet
{
    public byte[] data;
    public int size;

    public RawPacketBuffer(int size)
    {
        ensureCapacity(size);
    }

    public void write(byte[] src, int srcLength)
    {
        ensureCapacity(srcLength);
        System.arraycopy(src, 0, data, 0, srcLength);
    }

    public void ensureCapacity(int capacity)
    {
        if ((data == null) || (data.length < capacity))
        {
            data = new byte[capacity];
        }

        size = capacity;
    }

    @Override
    public int getSize()
    {
        return size;
    }

    @Override
    public byte[] getData()
    {
        return data;
    }
}

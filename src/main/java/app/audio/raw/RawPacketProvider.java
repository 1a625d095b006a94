/*
 * Copies incoming audio bytes into packets and queues them. It also lets a thread block until an
 * AudioConfig arrives, then picks a MIME type from that config's codec. setAudioConfig sets
 * configReceived under lock and wakes a waiter in getMimeType, and cancel clears running under the
 * same lock to end that wait early. reset cancels any waiter and clears the flag, so the next
 * getMimeType waits for a fresh config.
 */
package app.audio.raw;

import audioconfig.AudioConfig;
import logging.Logger;
import packets.Packet;
import packets.PacketProvider;

public class RawPacketProvider extends PacketProvider
{
    public AudioConfig config;
    public Listener listener;
    public final String tag = "RawPacketProvider";
    public boolean configReceived = false;
    public final Object lock = new Object();
    public volatile boolean running = true;

    public interface Listener
    {
        void onReady();
    }

    @Override
    public void setAudioConfig(AudioConfig config)
    {
        this.config = config;
        onConfigReceived();
    }

    @Override
    public void onData(byte[] data, int size, int channels)
    {
        // The cast requires obtainPacket to return a RawPacketBuffer. write then grows its array
        // to at least size bytes before copying.
        RawPacketBuffer rawBuffer = (RawPacketBuffer) obtainPacket();
        rawBuffer.write(data, size);
        queuePacket(rawBuffer);
    }

    @Override
    public void reset()
    {
        super.reset();
        cancel();
        synchronized (lock)
        {
            configReceived = false;
        }
    }

    /**
     * Returns null if the thread is interrupted or the wait is cancelled before a config arrives.
     * Because running is set true on entry, a cancel made before this call does not end the wait.
     */
    public String getMimeType()
    {
        String mimeType = null;

        //Ensure we receive config first
        synchronized (lock)
        {
            //Set running
            running = true;

            //Wait until the config arrives or waiting is cancelled
            while (running && !configReceived)
            {
                try
                {
                    Logger.log(tag, "Waiting for AudioConfig to be received");
                    lock.wait();
                } catch (InterruptedException e)
                {
                    return null;
                }
            }

            //Waiting was cancelled before any config arrived
            if (!configReceived)
                return null;
        }

        // Codec ordinal 1 gives audio/mpeg and ordinal 2 gives audio/aac; any other ordinal leaves
        // the result null.
        switch (config.getCodec().ordinal()) {
            case 1: mimeType = "audio/mpeg"; break;
            case 2: mimeType = "audio/aac"; break;
        }

        return mimeType;
    }

    public boolean isConfigReceived() {
        synchronized (lock)
        {
            return configReceived;
        }
    }

    public void onConfigReceived()
    {
        synchronized (lock)
        {
            //Set received flag
            configReceived = true;

            //Notify
            lock.notify();
        }

        // Reading the field into a local means a concurrent setListener(null) cannot clear it
        // between the check and the call. onReady runs outside the lock.
        Listener listener = this.listener;
        if (listener != null)
            listener.onReady();
    }

    public void cancel()
    {
        synchronized (lock)
        {
            //Clear running
            running = false;

            //Notify
            lock.notify();
        }
    }

    @Override
    public Packet createPacket()
    {
        return new RawPacketBuffer(512);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

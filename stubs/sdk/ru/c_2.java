// Stands in for the Triton Digital player SDK's MediaPlayer (minified as ru.c_2; the SDK is not served).
package ru;

import android.os.Bundle;

/** com.tritondigital.player.MediaPlayer: the player's states and the listeners it reports to. */
public abstract class c_2 {
    public static final int STATE_COMPLETED = 200;
    public static final int STATE_CONNECTING = 201;
    public static final int STATE_ERROR = 202;
    public static final int STATE_PLAYING = 203;
    public static final int STATE_RELEASED = 204;
    public static final int STATE_STOPPED = 205;
    public static final int STATE_PAUSED = 206;

    /** OnCuePointReceivedListener */
    public interface a_2 {
        void b0(c_2 player, Bundle cuePoint);
    }

    /** OnInfoListener */
    public interface b_2 {
        void H(c_2 player, int what, int extra);
    }

    /** OnMetaDataReceivedListener */
    public interface c_3 {
        void o0(c_2 player, Bundle metadata);
    }

    /** OnStateChangedListener */
    public interface d_2 {
        void F(c_2 player, int state);
    }

    a_2 cuePointListener;
    b_2 infoListener;
    c_3 metaDataListener;
    d_2 stateListener;
    private int state = STATE_STOPPED;

    /** setOnCuePointReceivedListener */
    public void E(a_2 listener) {
        cuePointListener = listener;
    }

    /** setOnInfoListener */
    public void F(b_2 listener) {
        infoListener = listener;
    }

    /** setOnMetaDataReceivedListener */
    public void G(c_3 listener) {
        metaDataListener = listener;
    }

    /** setOnStateChangedListener */
    public void H(d_2 listener) {
        stateListener = listener;
    }

    /** getState */
    public int p() {
        return state;
    }

    protected void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.F(this, newState);
    }

    /** pause */
    public abstract void A();

    /** play */
    public abstract void B();

    /** release */
    public abstract void C();

    /** seekTo */
    public abstract void D(int position);

    /** stop */
    public abstract void I();

    /** getDuration */
    public abstract long l();

    /** getPosition */
    public abstract long n();
}

/*
 * Checked exception that carries only a message string.
 */
package app.frame;

public class FrameDecodeException extends Exception {

    public FrameDecodeException(final String msg) {
        super(msg);
    }

}

// Stands in for io.didomi.sdk.exceptions.DidomiNotReadyException (the Didomi SDK is not served).
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException() {
        super("Didomi SDK is not ready");
    }
}

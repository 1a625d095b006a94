/*
 * Shares one AtomicBoolean, so concurrent callers can compareAndSet it without locks.
 */
package app.consent3;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide flag, initially unset.
 */
public final class InitializedFlag {
  public static final AtomicBoolean initialized = new AtomicBoolean(false);

}

package app.consent3;

/**
 * Assigns the injected callback of a {@link Holder}.
 */
public final class CallbackSetter {
  /**
   * Overwrites any callback already set on the holder.
   */
  public static void setCallback(Holder instance,
                                 Callback callback) {
    instance.callback = callback;
  }

}

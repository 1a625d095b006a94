package checks;

/**
 * Null checks for the values that the app's providers and modules hand out (Dagger's
 * {@code Preconditions.checkNotNullFromProvides}): a provider never hands out null.
 */
public final class Checks {
  private Checks() {}

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }

  public static <T> T check(T value) {
    return checkNotNull(value);
  }

  public static <T> T key(T value) {
    return checkNotNull(value);
  }

  public static <T> T keyOf(T value) {
    return checkNotNull(value);
  }

  public static <T> T checkKey(T value) {
    return checkNotNull(value);
  }
}

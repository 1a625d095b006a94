/*
 * Holds one constant integer style identifier in the static styleId field.
 */
package app.ids;

public final class ThemeStyleId {
  public static final int styleId = 2132017583;
}

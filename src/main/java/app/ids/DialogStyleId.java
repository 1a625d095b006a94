/*
 * Holds one constant integer style identifier in the static styleId field.
 */
package app.ids;

public final class DialogStyleId {
  public static final int styleId = 2131886083;
}

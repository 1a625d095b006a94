/*
 * Holds two int constants, both assigned once in the static initializer.
 */
package app.consent3;

public final class TextResourceIds {
  public static final int primaryResId;

  public static final int secondaryResId;

  static {
    primaryResId = 2131951787;
    secondaryResId = 2131951844;
  }

}

/*
 * Holds one int constant, assigned once in the static initializer.
 */
package app.consent3;

public final class ResourceIds {
  public static final int resourceId;

  static {
    resourceId = 2131492879;
  }

}

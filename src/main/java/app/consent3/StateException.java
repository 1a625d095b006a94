/*
 * An unchecked RuntimeException subtype whose sole constructor takes a message string.
 */
package app.consent3;

public class StateException extends RuntimeException {
  public StateException(String message) {
    super(message);
  }

}

/*
 * An AppException subtype whose only constructor takes a message string.
 */
package app.consent3;

public class SetupException extends AppException {
  public SetupException(String message) {
    super(message);
  }

}

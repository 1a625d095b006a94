/*
 * A consent-specific AppException that carries only a message, passed unchanged to the superclass.
 */
package app.consent3;

public class ConsentException extends AppException {
  public ConsentException(String message) {
    super(message);
  }
}

/*
 * Static setters that write a transition or a purpose directly into a purpose view's fields.
 */
package app.consent3;

public final class PurposeViewBinder {

  public static void setTransition(PurposeView purposeView, Transition transition) {
    purposeView.transition = transition;
  }

  public static void setPurpose(PurposeView purposeView, Purpose purpose) {
    purposeView.purpose = purpose;
  }
}

/*
 * Static setters that write a transition or a callback straight into a navigation view's fields.
 */
package app.consent3;

public final class NavigationViewBinder {

  public static void setTransition(NavigationView navigationView, Transition transition) {
    navigationView.transition = transition;
  }

  public static void setCallback(NavigationView navigationView, Callback callback) {
    navigationView.callback = callback;
  }
}

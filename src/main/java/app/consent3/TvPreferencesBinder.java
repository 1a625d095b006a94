/*
 * Static setters that store a transition, a callback or a vendor details view model in a TV
 * preferences dialog activity's fields c, a and b. The parameter carries the class's own name, so
 * inside each method that name means the instance, not the type.
 */
package app.consent3;

import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;

public final class TvPreferencesBinder {

  public static void setTransition(TVPreferencesDialogActivity TVPreferencesDialogActivity, Transition transition) {
    TVPreferencesDialogActivity.c = transition;
  }

  public static void setCallback(TVPreferencesDialogActivity TVPreferencesDialogActivity, Callback callback) {
    TVPreferencesDialogActivity.a = callback;
  }

  public static void setVendorDetailsViewModel(TVPreferencesDialogActivity TVPreferencesDialogActivity, VendorDetailsViewModel vendorDetailsViewModel) {
    TVPreferencesDialogActivity.b = vendorDetailsViewModel;
  }
}

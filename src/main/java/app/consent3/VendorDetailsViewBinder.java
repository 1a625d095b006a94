/*
 * Static setters that write a consent model or a vendor details view model directly into a vendor
 * details view's fields.
 */
package app.consent3;

public final class VendorDetailsViewBinder {

  public static void setConsentModel(VendorDetailsView vendorDetailsView, ConsentModel consentModel) {
    vendorDetailsView.consentModel = consentModel;
  }

  public static void setVendorDetailsViewModel(VendorDetailsView vendorDetailsView, VendorDetailsViewModel vendorDetailsViewModel) {
    vendorDetailsView.vendorDetailsViewModel = vendorDetailsViewModel;
  }
}

/*
 * Writes a vendor details view model straight into a vendor item view's field.
 */
package app.consent3;

public final class VendorItemViewBinder {

  public static void setVendorDetailsViewModel(VendorItemView vendorItemView, VendorDetailsViewModel vendorDetailsViewModel) {
    vendorItemView.vendorDetailsViewModel = vendorDetailsViewModel;
  }
}

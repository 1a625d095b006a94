/*
 * Stores a vendor details view model in a read-more fragment's model field.
 */
package app.consent3;

public final class VendorReadMoreFragmentBinder {

  public static void setModel(VendorReadMoreFragment VendorReadMoreFragment, VendorDetailsViewModel model) {
    VendorReadMoreFragment.model = model;
  }
}

/*
 * Returns the social item view model's fully qualified class name as a constant.
 */
package app.viewmodel.veltario;

public final class VeltaRioSocialItemVMName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social.VeltaRioSocialItemVM";
  }
}

/*
 * Returns the social item view model's fully qualified class name as a constant.
 */
package app.viewmodel.social;

public final class SocialItemVMName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM";
  }
}

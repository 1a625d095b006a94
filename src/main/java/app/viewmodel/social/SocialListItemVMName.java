/*
 * Returns the social list item view model's fully qualified class name as a constant.
 */
package app.viewmodel.social;

public final class SocialListItemVMName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM";
  }
}

/*
 * Returns the fully qualified name of Home2PagerFragmentVM as a fixed string.
 */
package app.viewmodel.home2pager;

public final class Home2PagerFragmentVMClassName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM";
  }
}

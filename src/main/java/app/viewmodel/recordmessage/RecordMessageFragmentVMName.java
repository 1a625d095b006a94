/*
 * Returns the record message view model's fully qualified class name as a constant.
 */
package app.viewmodel.recordmessage;

public final class RecordMessageFragmentVMName {
  public static String getClassName() {
    return "com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM";
  }
}

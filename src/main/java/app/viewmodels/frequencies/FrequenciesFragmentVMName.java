package app.viewmodels.frequencies;

/**
 * Returns a constant string holding the fully qualified class name of FrequenciesFragmentVM.
 */
public final class FrequenciesFragmentVMName {
  public static String getClassName() {
    final String className = "com.renvolia.templateapp.viewmodel.fragment.frequencies.FrequenciesFragmentVM";
    return className;
  }
}

/*
 * Returns FrequenciesFragmentVMName's class name, passed through Checks.checkNotNull, for use as a
 * binding key.
 */
package app.viewmodels.frequencies;

import checks.Checks;

import provider.Provider;

public final class FrequenciesFragmentVMBindingKey implements Provider {
  public static String getBindingKey() {
    final String bindingKey = Checks.checkNotNull(FrequenciesFragmentVMName.getClassName());
    return bindingKey;
  }
}

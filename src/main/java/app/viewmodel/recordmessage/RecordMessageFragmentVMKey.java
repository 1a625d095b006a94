/*
 * Provides the record message view model's class name as a string key, throwing
 * NullPointerException if the lookup returned null.
 */
package app.viewmodel.recordmessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordMessageFragmentVMKey implements Factory<String> {
  @Override
  public String get() {
    return getClassNameKey();
  }

  public static String getClassNameKey() {
    return Preconditions.checkNotNullFromProvides(RecordMessageFragmentVMName.getClassName());
  }
}

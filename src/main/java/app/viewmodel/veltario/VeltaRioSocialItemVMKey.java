/*
 * Provides the social item view model's class name as a string key, throwing NullPointerException
 * if the lookup returned null.
 */
package app.viewmodel.veltario;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VeltaRioSocialItemVMKey implements Factory<String> {
  @Override
  public String get() {
    return getClassNameKey();
  }

  public static String getClassNameKey() {
    return Preconditions.checkNotNullFromProvides(VeltaRioSocialItemVMName.getClassName());
  }
}

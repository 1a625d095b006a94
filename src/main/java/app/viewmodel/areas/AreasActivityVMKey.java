/*
 * Provides the view model's class name as a string key, throwing NullPointerException if the name
 * lookup returned null.
 */
package app.viewmodel.areas;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AreasActivityVMKey implements Factory<String> {
  @Override
  public String get() {
    return getClassNameKey();
  }

  public static String getClassNameKey() {
    return Preconditions.checkNotNullFromProvides(AreasActivityVMName.getClassName());
  }
}

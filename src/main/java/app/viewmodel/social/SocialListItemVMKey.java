/*
 * Provides the social list item view model's class name as a string key, throwing
 * NullPointerException on null.
 */
package app.viewmodel.social;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialListItemVMKey implements Factory<String> {
  @Override
  public String get() {
    return getClassNameKey();
  }

  public static String getClassNameKey() {
    return Preconditions.checkNotNullFromProvides(SocialListItemVMName.getClassName());
  }
}

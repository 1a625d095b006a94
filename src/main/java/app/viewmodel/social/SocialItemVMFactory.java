/*
 * Builds a new social item view model on each get call, through static newInstance.
 */
package app.viewmodel.social;

import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM;

import dagger.internal.Factory;

public final class SocialItemVMFactory implements Factory<SocialItemVM> {
  @Override
  public SocialItemVM get() {
    return newInstance();
  }

  public static SocialItemVM newInstance() {
    return new SocialItemVM();
  }
}

/*
 * Builds a new social item view model on each get call; static newInstance lets callers build one
 * without a factory object.
 */
package app.viewmodel.veltario;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social.VeltaRioSocialItemVM;

import dagger.internal.Factory;

public final class VeltaRioSocialItemVMFactory implements Factory<VeltaRioSocialItemVM> {
  @Override
  public VeltaRioSocialItemVM get() {
    return newInstance();
  }

  public static VeltaRioSocialItemVM newInstance() {
    return new VeltaRioSocialItemVM();
  }
}

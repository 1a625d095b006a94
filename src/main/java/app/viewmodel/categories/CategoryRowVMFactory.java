/*
 * Returns a new CategoryRowVM from its no-argument constructor on every call, never a shared
 * instance.
 */
package app.viewmodel.categories;

import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM;

import provider.Provider;

public final class CategoryRowVMFactory implements
    Provider {
  public static CategoryRowVM newInstance() {
    return new CategoryRowVM();
  }
}

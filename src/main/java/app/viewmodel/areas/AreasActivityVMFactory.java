/*
 * Supplies a new areas activity view model on every get call; newInstance builds it without
 * needing a factory object.
 */
package app.viewmodel.areas;

import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM;

import dagger.internal.Factory;

public final class AreasActivityVMFactory implements Factory<AreasActivityVM> {
  @Override
  public AreasActivityVM get() {
    return newInstance();
  }

  public static AreasActivityVM newInstance() {
    return new AreasActivityVM();
  }
}

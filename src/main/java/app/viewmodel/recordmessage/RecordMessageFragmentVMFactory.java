/*
 * Builds a new record message view model on each get call; static newInstance lets callers build
 * one without a factory object.
 */
package app.viewmodel.recordmessage;

import com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM;

import dagger.internal.Factory;

public final class RecordMessageFragmentVMFactory implements Factory<RecordMessageFragmentVM> {
  @Override
  public RecordMessageFragmentVM get() {
    return newInstance();
  }

  public static RecordMessageFragmentVM newInstance() {
    return new RecordMessageFragmentVM();
  }
}

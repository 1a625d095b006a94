/*
 * Returns a new Home2PagerFragmentVM from its no-argument constructor on each call, so callers
 * never share one.
 */
package app.viewmodel.home2pager;

import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM;

import provider.Provider;

public final class Home2PagerFragmentVMFactory implements
    Provider {
  public static Home2PagerFragmentVM newInstance() {
    return new Home2PagerFragmentVM();
  }
}

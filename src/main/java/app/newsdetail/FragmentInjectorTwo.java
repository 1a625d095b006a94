/*
 * Injection entry point the component implements; HiltFragmentBaseTwo casts its component to it.
 */
package app.newsdetail;

public interface FragmentInjectorTwo {
  void inject(NewsDetailPagerFragment newsDetailPagerFragment);
}

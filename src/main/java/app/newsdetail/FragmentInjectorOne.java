/*
 * Injection entry point the component implements; HiltFragmentBaseOne casts its component to it.
 */
package app.newsdetail;

public interface FragmentInjectorOne {
  void inject(NewsDetailFragment newsDetailFragment);
}

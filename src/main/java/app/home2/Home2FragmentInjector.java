/*
 * The generated component is cast to this to inject Home2Fragment.
 */
package app.home2;

public interface Home2FragmentInjector {
  void injectHome2Fragment(Home2Fragment home2Fragment);
}

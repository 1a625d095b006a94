/*
 * Declares the single call that injects dependencies into a given PlayerFragment.
 */
package app.player;

public interface PlayerFragmentInjector {
  void injectPlayerFragment(PlayerFragment playerFragment);
}

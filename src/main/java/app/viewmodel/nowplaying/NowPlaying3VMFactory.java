/*
 * Returns a new NowPlaying3VM from its no-argument constructor on each call, so no instance is
 * shared.
 */
package app.viewmodel.nowplaying;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM;

import provider.Provider;

public final class NowPlaying3VMFactory implements
    Provider {
  public static NowPlaying3VM newInstance() {
    return new NowPlaying3VM();
  }
}

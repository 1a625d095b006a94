/*
 * Derives a key by passing NowPlaying3VM's class name string to Checks.key.
 */
package app.viewmodel.nowplaying;

import checks.Checks;
import provider.Provider;

public final class NowPlaying3VMKey implements Provider {
  public static String getKey() {
    return Checks.key(NowPlaying3VMClassName.getClassName());
  }
}

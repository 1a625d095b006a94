package app.viewmodel.nowplaying;

import checks.Checks;
import providers.Provider;

public final class NowPlaying3VMKey implements Provider {
  public static String getKey() {
    return Checks.key(NowPlaying3VMClassName.getClassName());
  }
}

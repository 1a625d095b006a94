/*
 * Builds a new LatestPodcast1VM through its no-argument constructor on each call.
 */
package app.viewmodels.latestpodcast1;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM;

import provider.Provider;

public final class LatestPodcast1VMFactory implements Provider {
  public static LatestPodcast1VM newInstance() {
    return new LatestPodcast1VM();
  }
}

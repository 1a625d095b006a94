/*
 * BaseBindingFragment.inject casts generatedComponent to this type to inject the page.
 */
package app.favourites;

public interface FavouritesFragmentInjector {
  void injectFavouriteTracksFragment(FavouriteTracksFragment favouriteTracksFragment);
}

package res;

/** Drawable resource ids of the framework's views, under the names the code reads them by. */
public final class DrawableIds {
  public static final int liveIndicatorAnimation = R.drawable.live_indicator_animation;
}

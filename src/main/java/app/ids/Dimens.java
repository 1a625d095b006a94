/*
 * Exposes dimension resource ids under camelCase names. Each field is an id, not a size: callers
 * resolve it through Resources, for example with getDimensionPixelSize, to get pixels for the
 * current screen.
 */
package app.ids;

import com.valdavio.replicapp.kebuena.R;

/** Dimension resource ids, under the names the code reads them by. */
public final class Dimens {
  public static final int halfSpace = R.dimen.half_space;

  public static final int thumbnailSize = R.dimen.thumbnail_size;

  public static final int spaceLastRow = R.dimen.space_last_row;

  public static final int toolbarElevation = R.dimen.toolbar_elevation;

  public static final int toolbarHeightLarge = R.dimen.toolbar_height_large;

  public static final int toolbarHeightSmall = R.dimen.toolbar_height_small;

  /**
   * The startup variants are resources of their own, so they can differ from toolbarElevation and
   * toolbarMargin.
   */
  public static final int toolbarElevationStartup = R.dimen.toolbar_elevation_startup;

  public static final int toolbarMargin = R.dimen.toolbar_margin;

  public static final int toolbarMarginFromStartup = R.dimen.toolbar_margin_from_startup;

  public static final int logoImageSize = R.dimen.logo_image_size;

  public static final int artworkSize = R.dimen.artwork_size;

  public static final int heroImageSize = R.dimen.hero_image_size;

  public static final int extraLayoutSpace = R.dimen.extra_layout_space;

  public static final int itemSpacing = R.dimen.item_spacing;
}

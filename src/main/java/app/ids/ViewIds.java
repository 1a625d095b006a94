/*
 * Gathers view ids into one class so that code refers to them by the names below; each field is
 * read once, when the class initialises, and holds the int of the id field it names. Several names
 * differ only in case or underscores (appBar, appbar, appBarLayout and app_bar_layout;
 * detailsLayout and details_layout; infoLayout and info_layout), and each of them reads its own id
 * field, so the spelling chosen decides which view is found.
 */
package app.ids;

import com.valdavio.replicapp.kebuena.R;

/** View resource ids, under the names the code reads them by. */
public final class ViewIds {
  public static final int actionButton = R.id.actionButton;

  public static final int appBar = R.id.appBar;

  public static final int appBarLayout = R.id.appBarLayout;

  public static final int contentFrame = R.id.contentFrame;

  public static final int badge = R.id.badge;

  public static final int container = R.id.container;

  public static final int contentContainer = R.id.contentContainer;
  public static final int toolbarLayout = R.id.toolbarLayout;

  public static final int contentLayout = R.id.contentLayout;

  public static final int coordinatorLayout = R.id.coordinatorLayout;

  public static final int detailsLayout = R.id.detailsLayout;

  public static final int details_layout = R.id.details_layout;

  public static final int divider = R.id.divider;

  public static final int fragmentContainer = R.id.fragmentContainer;
  /**
   * Lower-case appbar reads a different id field from appBar at the top; a layout must declare the
   * spelling the code reads.
   */
  public static final int appbar = R.id.appbar;

  public static final int frameLayout = R.id.frameLayout;

  public static final int image = R.id.image;

  public static final int icon8 = R.id.icon8;

  public static final int iconImage = R.id.iconImage;

  public static final int imageContainer = R.id.imageContainer;

  public static final int imageFrame = R.id.imageFrame;

  public static final int imgVwNoData = R.id.imgVwNoData;

  public static final int infoContainer = R.id.infoContainer;

  public static final int infoLayout = R.id.infoLayout;

  public static final int info_layout = R.id.info_layout;

  public static final int itemContent = R.id.itemContent;

  public static final int itemLayout = R.id.itemLayout;

  public static final int item_icon = R.id.item_icon;

  public static final int linearLayout = R.id.linearLayout;
  public static final int imageView = R.id.imageView;

  public static final int logoImage = R.id.logoImage;

  public static final int lytNoData = R.id.lytNoData;

  public static final int marker = R.id.marker;

  public static final int moreButton = R.id.moreButton;

  public static final int moreOptionsButton = R.id.moreOptionsButton;

  public static final int options = R.id.options;

  public static final int overlay = R.id.overlay;

  public static final int overlayImage = R.id.overlayImage;

  public static final int playButton = R.id.playButton;

  public static final int play_button_container = R.id.play_button_container;

  public static final int progressBar = R.id.progressBar;

  public static final int progressPanel = R.id.progressPanel;

  public static final int progressView = R.id.progressView;

  public static final int progress_and_info = R.id.progress_and_info;

  public static final int queryText = R.id.queryText;

  public static final int recyclerView = R.id.recyclerView;

  public static final int results_label = R.id.results_label;

  public static final int results_layout = R.id.results_layout;

  public static final int rootLayout = R.id.rootLayout;

  public static final int searchLayout = R.id.searchLayout;

  public static final int search_header = R.id.search_header;

  public static final int search_icon = R.id.search_icon;

  public static final int socialItemContent = R.id.socialItemContent;

  public static final int socialItemHeader = R.id.socialItemHeader;

  public static final int station_list = R.id.station_list;

  public static final int textLayout = R.id.textLayout;

  public static final int thumbnailImage = R.id.thumbnailImage;

  public static final int toolbar = R.id.toolbar;

  public static final int trackFrame = R.id.trackFrame;

  public static final int trackImage = R.id.trackImage;

  public static final int txVwNoData = R.id.txVwNoData;

  public static final int txtVwSubTitle = R.id.txtVwSubTitle;

  public static final int txtVwTitle = R.id.txtVwTitle;

  public static final int videoContainer = R.id.videoContainer;

  public static final int liveIndicatorImage = R.id.liveIndicatorImage;


  /**
   * drawerStub and HomeDrawerLayout.STATION_SWITCHER read the same id field, so both names find
   * the same view; changing one without the other splits them.
   */
  public static final int drawerStub = R.id.drawerStub;

  /** Views of the home screen's drawer */
  public static final class HomeDrawerLayout {
    /**
     * The station switcher has no id of its own here: it reuses the stub's id, so a lookup by
     * either name returns the same view.
     */
    public static final int STATION_SWITCHER = R.id.drawerStub;

    public static final int NAVIGATION_VIEW = R.id.navigationView;
  }
  /**
   * Underscore spelling of the app bar layout id; appBarLayout above names a separate id field.
   */
  public static final int app_bar_layout = R.id.app_bar_layout;

  public static final int focusableTagKey = R.id.focusable_tag_key;

  /**
   * buttonRow, SPACER and CONTROLS_LAYOUT, like focusableTagKey, use camel or upper-case Java
   * names over underscore id fields, unlike most fields above, which mirror their id field's
   * spelling.
   */
  public static final int buttonRow = R.id.button_row;

  public static final int SPACER = R.id.spacer;

  public static final int CONTROLS_LAYOUT = R.id.controls_layout;
}

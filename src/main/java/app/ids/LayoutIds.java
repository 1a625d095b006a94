/*
 * Exposes layout resource ids for inflaters and setContentView. Most layouts appear under two or
 * three names, one in upper case and one matching or camel-casing the resource. Twins hold equal
 * ids, so comparisons across them match. Each name is still a separate copy of R.layout, so
 * repointing one name at another layout leaves its twins on the old one. The theme one, two and
 * three variants, and four for station belt items, are separate layouts and never share an id. A
 * few names differ from their resource; the comments at those fields say which.
 */
package app.ids;

import com.valdavio.replicapp.kebuena.R;

/** Layout resource ids, under the names the code reads them by. */
public final class LayoutIds {
  public static final int ACTION_SHEET_ROW_ITEM = R.layout.action_sheet_row_item;

  /**
   * ACTIVITY_AREAS, ACTIVITY_CATEGORIES and ACTIVITY_DEFAULT_STATION_SELECTION each have one name
   * and are different layouts from the fragments of the same name.
   */
  public static final int ACTIVITY_AREAS = R.layout.activity_areas;

  public static final int ACTIVITY_CATEGORIES = R.layout.activity_categories;

  public static final int ACTIVITY_DEFAULT_STATION_SELECTION = R.layout.activity_default_station_selection;

  /**
   * Same id as activityIntro further down; both names inflate activity_intro.
   */
  public static final int ACTIVITY_INTRO = R.layout.activity_intro;

  /**
   * ACTIVITY_SPLASH_AD, ACTIVITY_ON_DEMAND, ACTIVITY_SCHEDULE and ACTIVITY_PLAYER are each the
   * only name for their layout in this class.
   */
  public static final int ACTIVITY_SPLASH_AD = R.layout.activity_splash_ad;
  public static final int ACTIVITY_ON_DEMAND = R.layout.activity_on_demand;
  public static final int ACTIVITY_SCHEDULE = R.layout.activity_schedule;
  public static final int ACTIVITY_PLAYER = R.layout.activity_player;

  public static final int ACTIVITY_STATION_CHANGE = R.layout.activity_station_change;

  public static final int ACTIVITY_VIDEO = R.layout.activity_video;

  public static final int ACTIVITY_WEB_VIEW = R.layout.activity_web_view;

  /**
   * playbar and PLAYBAR hold the same id; only the case of the name differs, so either one
   * inflates playbar.
   */
  public static final int playbar = R.layout.playbar;

  /**
   * alarmDayCheckListRow is the camel-case twin of this field.
   */
  public static final int ALARM_DAY_CHECK_LIST_ROW = R.layout.alarm_day_check_list_row;

  /**
   * area_row below holds the same id.
   */
  public static final int AREA_ROW = R.layout.area_row;

  public static final int CATEGORY_ROW = R.layout.category_row;

  public static final int CONTACT_ITEM_GRID_CELL = R.layout.contact_item_grid_cell;

  public static final int DRAWER_STATION_VIEW = R.layout.drawer_station_view;

  /**
   * Its words are in a different order, yet it equals FRAGMENT_FAVOURITE_TRACKS: both point at
   * fragment_favourite_tracks, not at a separate fragment layout.
   */
  public static final int FAVOURITE_TRACKS_FRAGMENT = R.layout.fragment_favourite_tracks;

  /**
   * FRAGMENT_ACTION_BOTTOM_SHEET, FRAGMENT_AREAS, FRAGMENT_CATEGORIES, FRAGMENT_CONTACTS and
   * FRAGMENT_FREQUENCIES each have a lower-case twin named after the resource, holding the same
   * id.
   */
  public static final int FRAGMENT_ACTION_BOTTOM_SHEET = R.layout.fragment_action_bottom_sheet;

  public static final int FRAGMENT_AREAS = R.layout.fragment_areas;

  public static final int FRAGMENT_CATEGORIES = R.layout.fragment_categories;

  public static final int FRAGMENT_CONTACTS = R.layout.fragment_contacts;

  /**
   * Only this name points at fragment_default_station_selection.
   */
  public static final int FRAGMENT_DEFAULT_STATION_SELECTION = R.layout.fragment_default_station_selection;

  public static final int FRAGMENT_FAVOURITE_TRACKS = R.layout.fragment_favourite_tracks;

  public static final int FRAGMENT_FREQUENCIES = R.layout.fragment_frequencies;

  /**
   * fragment_home2_pager holds the same id; this is a different layout from FRAGMENT_HOME2 and
   * home2, which point at fragment_home2.
   */
  public static final int FRAGMENT_HOME2_PAGER = R.layout.fragment_home2_pager;

  /**
   * FRAGMENT_NEWS is fragment_news; the news activity layout is under activityNews and
   * ACTIVITY_NEWS.
   */
  public static final int FRAGMENT_NEWS = R.layout.fragment_news;

  /**
   * fragment_news_detail below is the lower-case twin; FRAGMENT_NEWS_DETAIL_PAGER is a separate
   * layout.
   */
  public static final int FRAGMENT_NEWS_DETAIL = R.layout.fragment_news_detail;

  public static final int FRAGMENT_NEWS_DETAIL_PAGER = R.layout.fragment_news_detail_pager;

  /**
   * activityNews and ACTIVITY_NEWS hold the same id for activity_news.
   */
  public static final int activityNews = R.layout.activity_news;

  /**
   * NEWS_FEED_FRAGMENT holds the same id. newsFeedLayout is a different layout: the news feed's
   * empty state.
   */
  public static final int FRAGMENT_NEWS_FEED = R.layout.fragment_news_feed;

  public static final int FRAGMENT_NEWS_GALLERY_ITEM = R.layout.fragment_news_gallery_item;

  /**
   * newsSearchFragment is the camel-case twin of this field.
   */
  public static final int FRAGMENT_NEWS_SEARCH = R.layout.fragment_news_search;

  public static final int FRAGMENT_ON_DEMAND = R.layout.fragment_on_demand;

  public static final int FRAGMENT_ON_DEMAND_CHANNELS = R.layout.fragment_on_demand_channels;

  public static final int FRAGMENT_ON_DEMAND_DOWNLOADS = R.layout.fragment_on_demand_downloads;

  /**
   * fragment_on_demand_search below holds the same id; the other on-demand fragments each have one
   * name.
   */
  public static final int FRAGMENT_ON_DEMAND_SEARCH = R.layout.fragment_on_demand_search;

  public static final int FRAGMENT_OTHER_APPS = R.layout.fragment_other_apps;

  public static final int FRAGMENT_PLAYER = R.layout.fragment_player;

  /**
   * fragment_record_message below holds the same id.
   */
  public static final int FRAGMENT_RECORD_MESSAGE = R.layout.fragment_record_message;

  public static final int FRAGMENT_SCHEDULE = R.layout.fragment_schedule;

  /**
   * fragmentScheduleDay holds the same id; the schedule detail and its pager also have lower-case
   * twins, fragment_schedule_detail and fragment_schedule_detail_pager.
   */
  public static final int FRAGMENT_SCHEDULE_DAY = R.layout.fragment_schedule_day;

  public static final int FRAGMENT_SCHEDULE_DETAIL = R.layout.fragment_schedule_detail;

  public static final int FRAGMENT_SCHEDULE_DETAIL_PAGER = R.layout.fragment_schedule_detail_pager;

  /**
   * SLEEP_TIMER_FRAG holds the same id for fragment_sleep_timer.
   */
  public static final int FRAGMENT_SLEEP_TIMER = R.layout.fragment_sleep_timer;

  /**
   * fragment_social and fragment_tracks further down are the twins of FRAGMENT_SOCIAL and
   * FRAGMENT_TRACKS.
   */
  public static final int FRAGMENT_SOCIAL = R.layout.fragment_social;

  public static final int FRAGMENT_STATIONS = R.layout.fragment_stations;

  public static final int FRAGMENT_TRACKS = R.layout.fragment_tracks;

  public static final int FRAGMENT_VIDEO = R.layout.fragment_video;

  /**
   * WEB_VIEW_FRAGMENT holds the same id.
   */
  public static final int FRAGMENT_WEB_VIEW = R.layout.fragment_web_view;

  public static final int FRAGMENT_YOU_TUBE = R.layout.fragment_you_tube;

  public static final int FRAGMENT_YOU_TUBE_DETAIL = R.layout.fragment_you_tube_detail;

  /**
   * youtubeDetailPager holds the same id; FRAGMENT_YOU_TUBE_DETAIL and FRAGMENT_YOU_TUBE_FEED each
   * have one name.
   */
  public static final int FRAGMENT_YOU_TUBE_DETAIL_PAGER = R.layout.fragment_you_tube_detail_pager;

  public static final int FRAGMENT_YOU_TUBE_FEED = R.layout.fragment_you_tube_feed;

  /**
   * home_content_belt_advert holds the same id.
   */
  public static final int HOME_CONTENT_BELT_ADVERT = R.layout.home_content_belt_advert;

  /**
   * The catch-up belt items are exposed only under these upper-case names.
   */
  public static final int HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_catchup_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_catchup_item_view_theme_three;

  public static final int HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_catchup_item_view_theme_two;

  /**
   * Each news belt item theme has a lower-case twin (home_content_belt_news_item_view_theme_one,
   * _two, _three) with the same id.
   */
  public static final int HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_news_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_news_item_view_theme_three;

  public static final int HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_news_item_view_theme_two;

  /**
   * The od item belt layouts are exposed only under these names; the od channel belt item is a
   * different layout further down.
   */
  public static final int HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_od_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_od_item_view_theme_three;

  public static final int HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_od_item_view_theme_two;

  /**
   * Each schedule belt item theme has a lower-case twin with the same id.
   */
  public static final int HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_schedule_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_schedule_item_view_theme_three;

  public static final int HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_schedule_item_view_theme_two;

  /**
   * The social belt item and profiles layouts each have one name.
   */
  public static final int HOME_CONTENT_BELT_SOCIAL_ITEM_VIEW = R.layout.home_content_belt_social_item_view;

  public static final int HOME_CONTENT_BELT_SOCIAL_PROFILES = R.layout.home_content_belt_social_profiles;

  /**
   * Station belt themes one to three have lower-case twins; THEME_FOUR has only its upper-case
   * name.
   */
  public static final int HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_stations_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_FOUR = R.layout.home_content_belt_stations_item_view_theme_four;

  public static final int HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_stations_item_view_theme_three;

  public static final int HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_stations_item_view_theme_two;

  /**
   * The three belt container layouts each have a lower-case twin: home_content_belt_theme_one,
   * _two and _three.
   */
  public static final int HOME_CONTENT_BELT_THEME_ONE = R.layout.home_content_belt_theme_one;

  public static final int HOME_CONTENT_BELT_THEME_THREE = R.layout.home_content_belt_theme_three;

  public static final int HOME_CONTENT_BELT_THEME_TWO = R.layout.home_content_belt_theme_two;

  /**
   * All three track belt themes have lower-case twins; theme two's pair sits near the end of the
   * class.
   */
  public static final int HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_track_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_track_item_view_theme_three;

  /**
   * All three web belt themes have lower-case twins; those for themes two and three sit near the
   * end of the class.
   */
  public static final int HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_web_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_web_item_view_theme_three;

  public static final int HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_web_item_view_theme_two;

  /**
   * yt belt themes two and three have lower-case twins; theme one has only this name.
   */
  public static final int HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_yt_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_THREE = R.layout.home_content_belt_yt_item_view_theme_three;

  public static final int HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_yt_item_view_theme_two;

  /**
   * Among the HOME_HERO_* names, only HOME_HERO_LAYOUT and HOME_HERO_OPTIONS_HORIZONTAL have
   * twins: home_hero_layout and homeHeroOptionsHorizontal.
   */
  public static final int HOME_HERO_DEFAULT1 = R.layout.home_hero_default1;

  public static final int HOME_HERO_DEFAULT2 = R.layout.home_hero_default2;

  public static final int HOME_HERO_IMAGE1 = R.layout.home_hero_image1;

  public static final int HOME_HERO_LATEST_PODCAST1 = R.layout.home_hero_latest_podcast1;

  public static final int HOME_HERO_LAYOUT = R.layout.home_hero_layout;
  public static final int HOME_HERO_NOW_PLAYING1 = R.layout.home_hero_now_playing1;
  public static final int HOME_HERO_NOW_PLAYING2 = R.layout.home_hero_now_playing2;
  public static final int HOME_HERO_NOW_PLAYING3 = R.layout.home_hero_now_playing3;

  public static final int HOME_HERO_OPTIONS_HORIZONTAL = R.layout.home_hero_options_horizontal;

  public static final int HOME_HERO_PODCASTS1 = R.layout.home_hero_podcasts1;

  public static final int HOME_HERO_SCHEDULE1 = R.layout.home_hero_schedule1;

  public static final int HOME_HERO_TRACKS1 = R.layout.home_hero_tracks1;

  public static final int HOME_HERO_VIDEO1 = R.layout.home_hero_video1;

  public static final int HOME_HERO_WEBLINK1 = R.layout.home_hero_weblink1;

  /**
   * homeTwoHeroLayout holds the same id; the now-playing and video variants each have one name.
   */
  public static final int HOME_TWO_HERO_LAYOUT = R.layout.home_two_hero_layout;

  public static final int HOME_TWO_HERO_NOW_PLAYING = R.layout.home_two_hero_now_playing;

  public static final int HOME_TWO_HERO_VIDEO = R.layout.home_two_hero_video;

  /**
   * menuGridCell is the twin; the list row is a separate layout under menuListRow and
   * MENU_LIST_ROW.
   */
  public static final int MENU_GRID_CELL = R.layout.menu_grid_cell;

  /**
   * Same id as FRAGMENT_NEWS_FEED.
   */
  public static final int NEWS_FEED_FRAGMENT = R.layout.fragment_news_feed;

  /**
   * News item themes one, two (near the end) and three each have one name and are separate from
   * the news belt items.
   */
  public static final int NEWS_ITEM_VIEW_THEME_ONE = R.layout.news_item_view_theme_one;

  public static final int NEWS_ITEM_VIEW_THEME_THREE = R.layout.news_item_view_theme_three;

  /**
   * Each od channel item theme has a lower-case twin: od_channel_item_theme_one, _two and _three.
   */
  public static final int OD_CHANNEL_ITEM_THEME_ONE = R.layout.od_channel_item_theme_one;

  public static final int OD_CHANNEL_ITEM_THEME_THREE = R.layout.od_channel_item_theme_three;

  public static final int OD_CHANNEL_ITEM_THEME_TWO = R.layout.od_channel_item_theme_two;

  /**
   * The on-demand item themes and their advert row each have one name.
   */
  public static final int ON_DEMAND_ITEM_THEME_ONE = R.layout.on_demand_item_theme_one;

  public static final int ON_DEMAND_ITEM_THEME_THREE = R.layout.on_demand_item_theme_three;

  public static final int ON_DEMAND_ITEM_THEME_TWO = R.layout.on_demand_item_theme_two;

  public static final int ON_DEMAND_ITEM_VIEW_ADVERT = R.layout.on_demand_item_view_advert;

  public static final int OTHER_APPS_GRID_CELL = R.layout.other_apps_grid_cell;

  /**
   * Same id as playbar.
   */
  public static final int PLAYBAR = R.layout.playbar;

  public static final int SCHEDULE_CATCHUP_ITEM_ROW = R.layout.schedule_catchup_item_row;

  /**
   * schedule_episode_item below holds the same id.
   */
  public static final int SCHEDULE_EPISODE_ITEM = R.layout.schedule_episode_item;

  public static final int SEARCH_VIEW = R.layout.search_view;

  /**
   * setting_row holds the same id; setting_link_row is a different layout, also available as
   * SETTING_LINK_ROW.
   */
  public static final int SETTING_ROW = R.layout.setting_row;

  /**
   * Same id as FRAGMENT_SLEEP_TIMER.
   */
  public static final int SLEEP_TIMER_FRAG = R.layout.fragment_sleep_timer;

  public static final int SOCIAL_ITEM_ROW = R.layout.social_item_row;

  public static final int STATION_ITEM_GRID_CELL = R.layout.station_item_grid_cell;

  public static final int STATION_SWITCHER = R.layout.station_switcher;

  /**
   * Three names hold this id: TOOLBAR_COMMON_ACTIONS, toolbarCommonActions and
   * toolbar_common_actions.
   */
  public static final int TOOLBAR_COMMON_ACTIONS = R.layout.toolbar_common_actions;

  public static final int TRACK_ITEM_VIEW_ADVERT = R.layout.track_item_view_advert;

  /**
   * Each track item theme has a lower-case twin: track_item_view_theme_one, _two and _three.
   */
  public static final int TRACK_ITEM_VIEW_THEME_ONE = R.layout.track_item_view_theme_one;

  public static final int TRACK_ITEM_VIEW_THEME_THREE = R.layout.track_item_view_theme_three;

  public static final int TRACK_ITEM_VIEW_THEME_TWO = R.layout.track_item_view_theme_two;

  /**
   * Same id as FRAGMENT_WEB_VIEW.
   */
  public static final int WEB_VIEW_FRAGMENT = R.layout.fragment_web_view;

  /**
   * Each yt item theme has a camel-case twin: ytItemThemeOne, ytItemThemeTwo and ytItemThemeThree.
   */
  public static final int YT_ITEM_THEME_ONE = R.layout.yt_item_theme_one;

  public static final int YT_ITEM_THEME_THREE = R.layout.yt_item_theme_three;

  public static final int YT_ITEM_THEME_TWO = R.layout.yt_item_theme_two;

  public static final int activityIntro = R.layout.activity_intro;

  public static final int alarmDayCheckListRow = R.layout.alarm_day_check_list_row;

  public static final int area_row = R.layout.area_row;

  public static final int fragmentScheduleDay = R.layout.fragment_schedule_day;

  public static final int fragment_action_bottom_sheet = R.layout.fragment_action_bottom_sheet;

  public static final int fragment_areas = R.layout.fragment_areas;

  public static final int fragment_categories = R.layout.fragment_categories;

  public static final int fragment_contacts = R.layout.fragment_contacts;

  public static final int fragment_frequencies = R.layout.fragment_frequencies;

  public static final int fragment_home2_pager = R.layout.fragment_home2_pager;

  public static final int fragment_news_detail = R.layout.fragment_news_detail;

  public static final int fragment_on_demand_search = R.layout.fragment_on_demand_search;

  public static final int fragment_record_message = R.layout.fragment_record_message;

  public static final int fragment_schedule_detail = R.layout.fragment_schedule_detail;

  public static final int fragment_schedule_detail_pager = R.layout.fragment_schedule_detail_pager;

  public static final int fragment_social = R.layout.fragment_social;

  public static final int fragment_tracks = R.layout.fragment_tracks;

  public static final int homeHeroOptionsHorizontal = R.layout.home_hero_options_horizontal;

  public static final int homeTwoHeroLayout = R.layout.home_two_hero_layout;

  public static final int home_content_belt_advert = R.layout.home_content_belt_advert;

  public static final int home_content_belt_news_item_view_theme_one = R.layout.home_content_belt_news_item_view_theme_one;

  public static final int home_content_belt_news_item_view_theme_three = R.layout.home_content_belt_news_item_view_theme_three;

  public static final int home_content_belt_news_item_view_theme_two = R.layout.home_content_belt_news_item_view_theme_two;

  public static final int home_content_belt_schedule_item_view_theme_one = R.layout.home_content_belt_schedule_item_view_theme_one;

  public static final int home_content_belt_schedule_item_view_theme_three = R.layout.home_content_belt_schedule_item_view_theme_three;

  public static final int home_content_belt_schedule_item_view_theme_two = R.layout.home_content_belt_schedule_item_view_theme_two;

  public static final int home_content_belt_stations_item_view_theme_one = R.layout.home_content_belt_stations_item_view_theme_one;

  public static final int home_content_belt_stations_item_view_theme_three = R.layout.home_content_belt_stations_item_view_theme_three;

  public static final int home_content_belt_stations_item_view_theme_two = R.layout.home_content_belt_stations_item_view_theme_two;

  public static final int home_content_belt_theme_one = R.layout.home_content_belt_theme_one;

  public static final int home_content_belt_theme_three = R.layout.home_content_belt_theme_three;

  public static final int home_content_belt_theme_two = R.layout.home_content_belt_theme_two;

  public static final int home_content_belt_track_item_view_theme_one = R.layout.home_content_belt_track_item_view_theme_one;

  public static final int home_content_belt_track_item_view_theme_three = R.layout.home_content_belt_track_item_view_theme_three;

  public static final int home_content_belt_web_item_view_theme_one = R.layout.home_content_belt_web_item_view_theme_one;

  public static final int home_content_belt_yt_item_view_theme_three = R.layout.home_content_belt_yt_item_view_theme_three;

  public static final int home_content_belt_yt_item_view_theme_two = R.layout.home_content_belt_yt_item_view_theme_two;

  public static final int home_hero_layout = R.layout.home_hero_layout;

  public static final int menuGridCell = R.layout.menu_grid_cell;

  public static final int menuListRow = R.layout.menu_list_row;

  public static final int newsSearchFragment = R.layout.fragment_news_search;

  public static final int od_channel_item_theme_one = R.layout.od_channel_item_theme_one;

  public static final int od_channel_item_theme_three = R.layout.od_channel_item_theme_three;

  public static final int od_channel_item_theme_two = R.layout.od_channel_item_theme_two;

  public static final int schedule_episode_item = R.layout.schedule_episode_item;

  /**
   * schedule_tab_view exists only under this lower-case name.
   */
  public static final int schedule_tab_view = R.layout.schedule_tab_view;

  public static final int setting_row = R.layout.setting_row;
  public static final int setting_link_row = R.layout.setting_link_row;
  public static final int settingsFragment = R.layout.fragment_settings;
  public static final int alarmSettingsFragment = R.layout.fragment_alarm_settings;

  public static final int social_item_row = R.layout.social_item_row;

  public static final int station_item_grid_cell = R.layout.station_item_grid_cell;


  public static final int toolbarCommonActions = R.layout.toolbar_common_actions;

  public static final int toolbar_common_actions = R.layout.toolbar_common_actions;

  /**
   * trackPreview is the only name for track_preview.
   */
  public static final int trackPreview = R.layout.track_preview;

  public static final int track_item_view_theme_one = R.layout.track_item_view_theme_one;

  public static final int track_item_view_theme_three = R.layout.track_item_view_theme_three;

  public static final int track_item_view_theme_two = R.layout.track_item_view_theme_two;

  /**
   * The view_empty_state_* layouts are viewEmptyStateScheduleEpisodes, viewEmptyStateYtItems,
   * viewEmptyStateSocialItems, newsFeedLayout, odItemLayout and favouriteTrackLayout, each of them
   * one name for one layout.
   */
  public static final int viewEmptyStateScheduleEpisodes = R.layout.view_empty_state_schedule_episodes;

  public static final int viewEmptyStateYtItems = R.layout.view_empty_state_yt_items;

  public static final int youtubeDetailPager = R.layout.fragment_you_tube_detail_pager;

  public static final int ytItemThemeOne = R.layout.yt_item_theme_one;

  public static final int ytItemThemeThree = R.layout.yt_item_theme_three;

  public static final int ytItemThemeTwo = R.layout.yt_item_theme_two;
  public static final int viewEmptyStateSocialItems = R.layout.view_empty_state_social_items;

  /**
   * Despite the name, this is the news feed's empty-state layout, not FRAGMENT_NEWS_FEED;
   * odItemLayout below is likewise the empty state of the od items.
   */
  public static final int newsFeedLayout = R.layout.view_empty_state_news_feed_items;
  public static final int odItemLayout = R.layout.view_empty_state_od_items;

  public static final int NEWS_ITEM_VIEW_THEME_TWO = R.layout.news_item_view_theme_two;

  public static final int NEWS_ITEM_VIEW_ADVERT = R.layout.news_item_view_advert;

  /**
   * liveIndicator is the only name for live_indicator.
   */
  public static final int liveIndicator = R.layout.live_indicator;

  /**
   * HOME_DRAWER_LAYOUT_CONTENT holds the same id.
   */
  public static final int home_drawer_layout_content = R.layout.home_drawer_layout_content;

  /**
   * activity_home appears only under ACTIVITY_HOME.
   */
  public static final int ACTIVITY_HOME = R.layout.activity_home;

  public static final int HOME_DRAWER_LAYOUT_CONTENT = R.layout.home_drawer_layout_content;
  /**
   * home2 and FRAGMENT_HOME2 both point at fragment_home2, which differs from FRAGMENT_HOME
   * (fragment_home) and from FRAGMENT_HOME2_PAGER.
   */
  public static final int home2 = R.layout.fragment_home2;

  public static final int FRAGMENT_HOME2 = R.layout.fragment_home2;

  public static final int home_content_belt_track_item_view_theme_two = R.layout.home_content_belt_track_item_view_theme_two;

  public static final int HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_TWO = R.layout.home_content_belt_track_item_view_theme_two;

  /**
   * Same id as HOME_CONTENT_BELT_OD_CHANNEL_ITEM_VIEW_THEME_ONE; search for both names when
   * tracing that layout.
   */
  public static final int veltaRioOdChannelItemViewThemeOne = R.layout.home_content_belt_od_channel_item_view_theme_one;

  public static final int HOME_CONTENT_BELT_OD_CHANNEL_ITEM_VIEW_THEME_ONE = R.layout.home_content_belt_od_channel_item_view_theme_one;

  public static final int home_content_belt_web_item_view_theme_three = R.layout.home_content_belt_web_item_view_theme_three;

  public static final int home_content_belt_web_item_view_theme_two = R.layout.home_content_belt_web_item_view_theme_two;
  /**
   * ACTIVITY_ALARM_SETTINGS is a different layout from FRAGMENT_ALARM_SETTINGS and
   * alarmSettingsFragment, which share fragment_alarm_settings.
   */
  public static final int ACTIVITY_ALARM_SETTINGS = R.layout.activity_alarm_settings;
  /**
   * Same id as FRAGMENT_ALARM_SETTINGS_DAYS.
   */
  public static final int ALARM_SETTINGS_DAYS_FRAG = R.layout.fragment_alarm_settings_days;
  /**
   * The three privacy policy layouts each have one name.
   */
  public static final int activity_privacy_policy = R.layout.activity_privacy_policy;
  public static final int fragment_privacy_policy = R.layout.fragment_privacy_policy;
  public static final int fragment_privacy_policy_uninstall = R.layout.fragment_privacy_policy_uninstall;
  /**
   * Empty state of the favourite tracks list, a different layout from FRAGMENT_FAVOURITE_TRACKS.
   */
  public static final int favouriteTrackLayout = R.layout.view_empty_state_favourite_tracks;
  /**
   * ACTIVITY_YOU_TUBE and activity_you_tube hold the same id.
   */
  public static final int ACTIVITY_YOU_TUBE = R.layout.activity_you_tube;
  public static final int activity_you_tube = R.layout.activity_you_tube;
  public static final int ACTIVITY_NEWS = R.layout.activity_news;
  public static final int FRAGMENT_ALARM_SETTINGS = R.layout.fragment_alarm_settings;
  public static final int FRAGMENT_ALARM_SETTINGS_DAYS = R.layout.fragment_alarm_settings_days;
  /**
   * FRAGMENT_HOME is fragment_home, not fragment_home2.
   */
  public static final int FRAGMENT_HOME = R.layout.fragment_home;
  /**
   * Same id as settingsFragment.
   */
  public static final int FRAGMENT_SETTINGS = R.layout.fragment_settings;
  /**
   * Same id as menuListRow.
   */
  public static final int MENU_LIST_ROW = R.layout.menu_list_row;
  /**
   * Same id as setting_link_row.
   */
  public static final int SETTING_LINK_ROW = R.layout.setting_link_row;
}

/*
 * Maps this app's data-binding layouts to the binding classes that wrap their inflated root views,
 * and maps root-view tag strings back to layout ids. A LayoutIds value is first turned into a
 * dense internal number from 1 to 140 through typeToLayoutId. getDataBinder then requires the root
 * view's tag to equal the exact "layout/<name>_0" string for that number and constructs the
 * matching binding, spreading the 140 cases over itself and two helper methods in blocks of 50.
 * getLayoutId works in the opposite direction, from a tag to a LayoutIds value, through a map held
 * in a nested class that is only built on first use. collectDependencies lists the mappers of the
 * other modules, and the View[] form of getDataBinder serves only the playbar layout.
 */
package com.renvolia.templateapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ids.LayoutIds;

import app.databinding.WebViewActivityBindingImpl;
import app.databinding.DefaultStationSelectionFragmentBindingImpl;
import app.databinding.OnDemandChannelsFragmentBindingImpl;
import app.databinding.TrackItemsBinding;
import app.databinding.NewsItemBinding;
import app.databinding.StationItemBinding;
import app.databinding.DrawerBinding2;
import app.databinding.Video1ItemBinding;
import app.databinding.ODChannelListItemBinding;
import app.databinding.StationListItemBinding2;
import app.databinding.ActionSheetRowBinding;
import app.databinding.YouTubeActivityBindingImpl;
import app.databinding.AlarmSettingsBinding;
import app.databinding.AreasActivityBinding2;
import app.databinding.CategoriesActivityBindingImpl;
import app.databinding.DefaultStationSelectionBinding2;
import app.databinding.HomeActivityBinding2;
import app.databinding.LoadingTextBinding;
import app.databinding.NewsActivityBinding2;
import app.databinding.OnDemandActivityBindingImpl;
import app.databinding.ScheduleActivityBinding2;
import app.databinding.AdBinding;
import app.databinding.EllaRexActivityBindingImpl;
import app.databinding.VideoActivityBinding2;
import app.databinding.SettingsCheckBoxBinding;
import app.databinding.AreaRowBindingImpl;
import app.databinding.CategoryRowBinding2;
import app.databinding.ContactItemBinding2;
import app.databinding.StationSwitcherItemBinding2;
import app.databinding.ActionBottomSheetBinding2;
import app.databinding.AlarmSettingsFragmentBinding;
import app.databinding.AlarmSettingsDaysFragmentBindingImpl;
import app.databinding.AreasFragmentBinding;
import app.databinding.CategoriesFragmentBindingImpl;
import app.databinding.ContactsFragmentBindingImpl;
import app.databinding.FavouriteTracksFragmentBindingImpl;
import app.databinding.FrequenciesBinding;
import app.databinding.HomeFragmentBinding2;
import app.databinding.HomeTwoFragmentBinding;
import app.databinding.Home2PagerBinding;
import app.databinding.NewsFragmentBinding2;
import app.databinding.NewsDetailFragmentBinding2;
import app.databinding.NewsDetailPagerFragmentBinding;
import app.databinding.NewsFeedFragmentBindingImpl;
import app.databinding.NewsGalleryItemFragmentBinding2;
import app.databinding.NewsSearchFragmentBindingImpl;
import app.databinding.OnDemandFragmentBinding2;
import app.databinding.OnDemandDownloadsFragmentBindingImpl;
import app.databinding.OnDemandSearchBindingImpl;
import app.databinding.OtherAppsFragmentBinding2;
import app.databinding.RecordMessageFragmentBinding2;
import app.databinding.ScheduleFragmentBinding2;
import app.databinding.ScheduleDayBinding;
import app.databinding.ScheduleDetailBinding;
import app.databinding.ScheduleDetailPagerFragmentBinding;
import app.databinding.SettingsFragmentBinding2;
import app.databinding.FragmentSleepTimerBindingImpl;
import app.databinding.SocialFragmentBindingImpl;
import app.databinding.StationsFragmentBinding2;
import app.databinding.VideoFragmentBindingImpl;
import app.databinding.WebViewFragmentBindingImpl;
import app.databinding.YouTubeFragmentBinding2;
import app.databinding.YouTubeDetailFragmentBinding;
import app.databinding.YouTubeDetailPagerBinding;
import app.databinding.YouTubeFeedBinding;
import app.databinding.VeltaRioAdvertBinding2;
import app.databinding.VeltaRioCatchupItemBinding2;
import app.databinding.VeltaRioCatchupItemBinding4;
import app.databinding.VeltaRioCatchupItemBinding6;
import app.databinding.VeltaRioNewsItemBindingImpl;
import app.databinding.VeltaRioNewsItemBinding4;
import app.databinding.VeltaRioOdChannelItemBinding;
import app.databinding.VeltaRioItemBindingImpl;
import app.databinding.VeltaRioOdItemBinding2;
import app.databinding.VeltaRioOdItemBinding3;
import app.databinding.VeltaRioScheduleEpisodeBinding;
import app.databinding.VeltaRioScheduleEpisodeBinding3;
import app.databinding.VeltaRioScheduleEpisodeBinding5;
import app.databinding.VeltaRioSocialItemBinding2;
import app.databinding.VeltaRioSocialProfilesBinding2;
import app.databinding.VeltaRioStationItemBinding3;
import app.databinding.VeltaRioStationItemBindingImpl;
import app.databinding.VeltaRioStationItemBinding6;
import app.databinding.VeltaRioItemBinding;
import app.databinding.VeltaRioItemBinding2;
import app.databinding.VeltaRioBinding4;
import app.databinding.VeltaRioTrackItemBinding2;
import app.databinding.VeltaRioTrackItemBinding4;
import app.databinding.VeltaRioTrackItemBinding6;
import app.databinding.VeltaRioWebItemBinding;
import app.databinding.WebItemBinding3;
import app.databinding.WebItemBinding5;
import app.databinding.VeltaRioYouTubeItemBinding2;
import app.databinding.VeltaRioYouTubeItemBindingImpl;
import app.databinding.VeltaRioYouTubeItemBinding5;
import app.databinding.Default1HeroItemBinding;
import app.databinding.HomeHeroOptionsBinding;
import app.databinding.Image1Binding2;
import app.databinding.LatestPodcast1Binding2;
import app.databinding.HeroSlideBinding;
import app.databinding.NowPlaying1ItemBinding;
import app.databinding.HeroNowPlayingBinding;
import app.databinding.HomeHeroNowPlaying3Binding;
import app.databinding.HomeHeroOptionsBinding3;
import app.databinding.Podcasts1Binding2;
import app.databinding.HeroScheduleBinding;
import app.databinding.Tracks1Binding2;
import app.databinding.WebLink1HeroItemBinding;
import app.databinding.HomeHeroBinding2;
import app.databinding.HomeTwoNowPlayingBinding2;
import app.databinding.ObmeRenBinding2;
import app.databinding.MenuGridItemBinding;
import app.databinding.MenuItemBinding;
import app.databinding.NewsAdItemBinding;
import app.databinding.NewsListItemBinding3;
import app.databinding.NewsListItemBinding5;
import app.databinding.NewsListItemBinding7;
import app.databinding.OdChannelListItemBinding2;
import app.databinding.ODChannelListItemBinding3;
import app.databinding.OdListItemBinding2;
import app.databinding.OdListItemBinding3;
import app.databinding.OdListItemBindingImpl;
import app.databinding.ODListItemAdBinding;
import app.databinding.OtherAppItemBinding;
import app.databinding.PlaybackControlsBinding;
import app.databinding.ScheduleCatchupListItemBinding;
import app.databinding.ScheduleEpisodeListItemBinding2;
import app.databinding.SearchViewBinding2;
import app.databinding.SettingsBinding;
import app.databinding.SettingsSwitchBinding;
import app.databinding.SocialListItemBinding2;
import app.databinding.StationSwitcherBinding2;
import app.databinding.ToolbarViewBinding2;
import app.databinding.MpuAdvertBindingImpl;
import app.databinding.TrackItemBinding3;
import app.databinding.TrackItemBinding5;
import app.databinding.TrackItemBinding7;
import app.databinding.YouTubeListItemBinding2;
import app.databinding.YouTubeListItemBindingImpl;
import app.databinding.YouTubeListItemBinding4;

/**
 * Extends the data binding library's DataBinderMapper. The lookup methods return null or 0 for
 * layouts this mapper does not recognise, leaving that case to the caller. A recognised layout
 * whose root tag is missing or wrong fails with an exception instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and both
   * getDataBinder overloads treat only results above 0 as known layouts, so no constant here may
   * be 0. The 140 constants are consecutive and follow the alphabetical order of the layout names.
   */
  private static final int LAYOUT_ACTIONSHEETROWITEM = 1;

  private static final int LAYOUT_ACTIVITYALARMSETTINGS = 2;

  private static final int LAYOUT_ACTIVITYAREAS = 3;

  private static final int LAYOUT_ACTIVITYCATEGORIES = 4;

  private static final int LAYOUT_ACTIVITYDEFAULTSTATIONSELECTION = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYINTRO = 7;

  private static final int LAYOUT_ACTIVITYNEWS = 8;

  private static final int LAYOUT_ACTIVITYONDEMAND = 9;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 10;

  private static final int LAYOUT_ACTIVITYSPLASHAD = 11;

  private static final int LAYOUT_ACTIVITYSTATIONCHANGE = 12;

  private static final int LAYOUT_ACTIVITYVIDEO = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_ACTIVITYYOUTUBE = 15;

  private static final int LAYOUT_ALARMDAYCHECKLISTROW = 16;

  private static final int LAYOUT_AREAROW = 17;

  private static final int LAYOUT_CATEGORYROW = 18;

  private static final int LAYOUT_CONTACTITEMGRIDCELL = 19;

  private static final int LAYOUT_DRAWERSTATIONVIEW = 20;

  private static final int LAYOUT_FRAGMENTACTIONBOTTOMSHEET = 21;

  private static final int LAYOUT_FRAGMENTALARMSETTINGS = 22;

  private static final int LAYOUT_FRAGMENTALARMSETTINGSDAYS = 23;

  private static final int LAYOUT_FRAGMENTAREAS = 24;

  private static final int LAYOUT_FRAGMENTCATEGORIES = 25;

  private static final int LAYOUT_FRAGMENTCONTACTS = 26;

  private static final int LAYOUT_FRAGMENTDEFAULTSTATIONSELECTION = 27;

  private static final int LAYOUT_FRAGMENTFAVOURITETRACKS = 28;

  private static final int LAYOUT_FRAGMENTFREQUENCIES = 29;

  private static final int LAYOUT_FRAGMENTHOME = 30;

  private static final int LAYOUT_FRAGMENTHOMETWO = 31;

  private static final int LAYOUT_FRAGMENTHOMETWOPAGER = 32;

  private static final int LAYOUT_FRAGMENTNEWS = 33;

  private static final int LAYOUT_FRAGMENTNEWSDETAIL = 34;

  private static final int LAYOUT_FRAGMENTNEWSDETAILPAGER = 35;

  private static final int LAYOUT_FRAGMENTNEWSFEED = 36;

  private static final int LAYOUT_FRAGMENTNEWSGALLERYITEM = 37;

  private static final int LAYOUT_FRAGMENTNEWSSEARCH = 38;

  private static final int LAYOUT_FRAGMENTONDEMAND = 39;

  private static final int LAYOUT_FRAGMENTONDEMANDCHANNELS = 40;

  private static final int LAYOUT_FRAGMENTONDEMANDDOWNLOADS = 41;

  private static final int LAYOUT_FRAGMENTONDEMANDSEARCH = 42;

  private static final int LAYOUT_FRAGMENTOTHERAPPS = 43;

  private static final int LAYOUT_FRAGMENTRECORDMESSAGE = 44;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 45;

  private static final int LAYOUT_FRAGMENTSCHEDULEDAY = 46;

  private static final int LAYOUT_FRAGMENTSCHEDULEDETAIL = 47;

  private static final int LAYOUT_FRAGMENTSCHEDULEDETAILPAGER = 48;

  private static final int LAYOUT_FRAGMENTSETTINGS = 49;

  /**
   * 50 is the last id handled by the switch inside getDataBinder itself, since (50 - 1) / 50 = 0.
   * Ids in block 0 never reach the helper methods, because every case in that switch returns or
   * throws.
   */
  private static final int LAYOUT_FRAGMENTSLEEPTIMER = 50;

  /**
   * 51 opens block 1: (51 - 1) / 50 = 1, so fragment_social and every id through 100 are resolved
   * by internalGetViewDataBinding0. Inserting a constant before this one would shift it and all
   * later ids across the block boundaries. The case labels would then have to move between methods
   * to match.
   */
  private static final int LAYOUT_FRAGMENTSOCIAL = 51;

  private static final int LAYOUT_FRAGMENTSTATIONS = 52;

  private static final int LAYOUT_FRAGMENTTRACKS = 53;

  private static final int LAYOUT_FRAGMENTVIDEO = 54;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 55;

  private static final int LAYOUT_FRAGMENTYOUTUBE = 56;

  private static final int LAYOUT_FRAGMENTYOUTUBEDETAIL = 57;

  private static final int LAYOUT_FRAGMENTYOUTUBEDETAILPAGER = 58;

  private static final int LAYOUT_FRAGMENTYOUTUBEFEED = 59;

  private static final int LAYOUT_HOMECONTENTBELTADVERT = 60;

  private static final int LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMEONE = 61;

  private static final int LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETHREE = 62;

  private static final int LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETWO = 63;

  private static final int LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMEONE = 64;

  private static final int LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETHREE = 65;

  private static final int LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETWO = 66;

  private static final int LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMEONE = 67;

  private static final int LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMEONE = 68;

  private static final int LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETHREE = 69;

  private static final int LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETWO = 70;

  private static final int LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMEONE = 71;

  private static final int LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETHREE = 72;

  private static final int LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETWO = 73;

  private static final int LAYOUT_HOMECONTENTBELTSOCIALITEMVIEW = 74;

  private static final int LAYOUT_HOMECONTENTBELTSOCIALPROFILES = 75;

  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEFOUR = 76;

  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEONE = 77;

  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETHREE = 78;

  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETWO = 79;

  private static final int LAYOUT_HOMECONTENTBELTTHEMEONE = 80;

  private static final int LAYOUT_HOMECONTENTBELTTHEMETHREE = 81;

  private static final int LAYOUT_HOMECONTENTBELTTHEMETWO = 82;

  private static final int LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMEONE = 83;

  private static final int LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETHREE = 84;

  private static final int LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETWO = 85;

  private static final int LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMEONE = 86;

  private static final int LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETHREE = 87;

  private static final int LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETWO = 88;

  private static final int LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMEONE = 89;

  private static final int LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETHREE = 90;

  private static final int LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETWO = 91;

  private static final int LAYOUT_HOMEDRAWERLAYOUTCONTENT = 92;

  private static final int LAYOUT_HOMEHERODEFAULT1 = 93;

  private static final int LAYOUT_HOMEHERODEFAULT2 = 94;

  private static final int LAYOUT_HOMEHEROIMAGE1 = 95;

  private static final int LAYOUT_HOMEHEROLATESTPODCAST1 = 96;

  private static final int LAYOUT_HOMEHEROLAYOUT = 97;

  private static final int LAYOUT_HOMEHERONOWPLAYING1 = 98;

  private static final int LAYOUT_HOMEHERONOWPLAYING2 = 99;

  /**
   * 100 is the last id of block 1, since (100 - 1) / 50 = 1. Id 101 gives (101 - 1) / 50 = 2 and
   * moves to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_HOMEHERONOWPLAYING3 = 100;

  /**
   * 101 opens block 2, which internalGetViewDataBinding1 serves up to 140.
   */
  private static final int LAYOUT_HOMEHEROOPTIONSHORIZONTAL = 101;

  private static final int LAYOUT_HOMEHEROPODCASTS1 = 102;

  private static final int LAYOUT_HOMEHEROSCHEDULE1 = 103;

  private static final int LAYOUT_HOMEHEROTRACKS1 = 104;

  private static final int LAYOUT_HOMEHEROVIDEO1 = 105;

  private static final int LAYOUT_HOMEHEROWEBLINK1 = 106;

  private static final int LAYOUT_HOMETWOHEROLAYOUT = 107;

  private static final int LAYOUT_HOMETWOHERONOWPLAYING = 108;

  private static final int LAYOUT_HOMETWOHEROVIDEO = 109;

  private static final int LAYOUT_MENUGRIDCELL = 110;

  private static final int LAYOUT_MENULISTROW = 111;

  private static final int LAYOUT_NEWSITEMVIEWADVERT = 112;

  private static final int LAYOUT_NEWSITEMVIEWTHEMEONE = 113;

  private static final int LAYOUT_NEWSITEMVIEWTHEMETHREE = 114;

  private static final int LAYOUT_NEWSITEMVIEWTHEMETWO = 115;

  private static final int LAYOUT_ODCHANNELITEMTHEMEONE = 116;

  private static final int LAYOUT_ODCHANNELITEMTHEMETHREE = 117;

  private static final int LAYOUT_ODCHANNELITEMTHEMETWO = 118;

  private static final int LAYOUT_ONDEMANDITEMTHEMEONE = 119;

  private static final int LAYOUT_ONDEMANDITEMTHEMETHREE = 120;

  private static final int LAYOUT_ONDEMANDITEMTHEMETWO = 121;

  private static final int LAYOUT_ONDEMANDITEMVIEWADVERT = 122;

  private static final int LAYOUT_OTHERAPPSGRIDCELL = 123;

  /**
   * 124 is the only internal id that the View[] overload of getDataBinder also serves. In the
   * single-view path the one root view is wrapped into a one-element array before the binding is
   * constructed.
   */
  private static final int LAYOUT_PLAYBAR = 124;

  private static final int LAYOUT_SCHEDULECATCHUPITEMROW = 125;

  private static final int LAYOUT_SCHEDULEEPISODEITEM = 126;

  private static final int LAYOUT_SEARCHVIEW = 127;

  private static final int LAYOUT_SETTINGLINKROW = 128;

  private static final int LAYOUT_SETTINGROW = 129;

  private static final int LAYOUT_SOCIALITEMROW = 130;

  private static final int LAYOUT_STATIONITEMGRIDCELL = 131;

  private static final int LAYOUT_STATIONSWITCHER = 132;

  private static final int LAYOUT_TOOLBARCOMMONACTIONS = 133;

  private static final int LAYOUT_TRACKITEMVIEWADVERT = 134;

  private static final int LAYOUT_TRACKITEMVIEWTHEMEONE = 135;

  private static final int LAYOUT_TRACKITEMVIEWTHEMETHREE = 136;

  private static final int LAYOUT_TRACKITEMVIEWTHEMETWO = 137;

  private static final int LAYOUT_YTITEMTHEMEONE = 138;

  private static final int LAYOUT_YTITEMTHEMETHREE = 139;

  /**
   * 140 is the highest internal id and matches the sizes given to typeToLayoutId and
   * InnerLayoutIdLookup.sKeys. (140 - 1) / 50 = 2 is the last block that getDataBinder tests. An
   * id above 150 would land in block 3, which is not tested, so getDataBinder would return null
   * for it.
   */
  private static final int LAYOUT_YTITEMTHEMETWO = 140;

  /**
   * Translates a LayoutIds value, used as the sparse key, into the dense internal number that the
   * switch statements dispatch on. It is filled once in the static block below and only read
   * afterwards. A key absent from it yields 0 from get, which both getDataBinder overloads read as
   * not handled. The capacity 140 equals the number of puts.
   */
  private static final SparseIntArray typeToLayoutId = new SparseIntArray(140);
  static {
    // Example: LayoutIds.ACTION_SHEET_ROW_ITEM maps to 1. Each put pairs one LayoutIds constant
    // with one internal number. SparseIntArray.put replaces an existing key, so if two LayoutIds
    // constants shared a value, the later line would win and the earlier layout could no longer be
    // reached through getDataBinder.
    typeToLayoutId.put(LayoutIds.ACTION_SHEET_ROW_ITEM, LAYOUT_ACTIONSHEETROWITEM);
    typeToLayoutId.put(LayoutIds.ACTIVITY_ALARM_SETTINGS, LAYOUT_ACTIVITYALARMSETTINGS);
    typeToLayoutId.put(LayoutIds.ACTIVITY_AREAS, LAYOUT_ACTIVITYAREAS);
    typeToLayoutId.put(LayoutIds.ACTIVITY_CATEGORIES, LAYOUT_ACTIVITYCATEGORIES);
    typeToLayoutId.put(LayoutIds.ACTIVITY_DEFAULT_STATION_SELECTION, LAYOUT_ACTIVITYDEFAULTSTATIONSELECTION);
    typeToLayoutId.put(LayoutIds.ACTIVITY_HOME, LAYOUT_ACTIVITYHOME);
    typeToLayoutId.put(LayoutIds.ACTIVITY_INTRO, LAYOUT_ACTIVITYINTRO);
    typeToLayoutId.put(LayoutIds.ACTIVITY_NEWS, LAYOUT_ACTIVITYNEWS);
    typeToLayoutId.put(LayoutIds.ACTIVITY_ON_DEMAND, LAYOUT_ACTIVITYONDEMAND);
    typeToLayoutId.put(LayoutIds.ACTIVITY_SCHEDULE, LAYOUT_ACTIVITYSCHEDULE);
    typeToLayoutId.put(LayoutIds.ACTIVITY_SPLASH_AD, LAYOUT_ACTIVITYSPLASHAD);
    typeToLayoutId.put(LayoutIds.ACTIVITY_STATION_CHANGE, LAYOUT_ACTIVITYSTATIONCHANGE);
    typeToLayoutId.put(LayoutIds.ACTIVITY_VIDEO, LAYOUT_ACTIVITYVIDEO);
    typeToLayoutId.put(LayoutIds.ACTIVITY_WEB_VIEW, LAYOUT_ACTIVITYWEBVIEW);
    typeToLayoutId.put(LayoutIds.ACTIVITY_YOU_TUBE, LAYOUT_ACTIVITYYOUTUBE);
    typeToLayoutId.put(LayoutIds.ALARM_DAY_CHECK_LIST_ROW, LAYOUT_ALARMDAYCHECKLISTROW);
    typeToLayoutId.put(LayoutIds.AREA_ROW, LAYOUT_AREAROW);
    typeToLayoutId.put(LayoutIds.CATEGORY_ROW, LAYOUT_CATEGORYROW);
    typeToLayoutId.put(LayoutIds.CONTACT_ITEM_GRID_CELL, LAYOUT_CONTACTITEMGRIDCELL);
    typeToLayoutId.put(LayoutIds.DRAWER_STATION_VIEW, LAYOUT_DRAWERSTATIONVIEW);
    typeToLayoutId.put(LayoutIds.FRAGMENT_ACTION_BOTTOM_SHEET, LAYOUT_FRAGMENTACTIONBOTTOMSHEET);
    typeToLayoutId.put(LayoutIds.FRAGMENT_ALARM_SETTINGS, LAYOUT_FRAGMENTALARMSETTINGS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_ALARM_SETTINGS_DAYS, LAYOUT_FRAGMENTALARMSETTINGSDAYS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_AREAS, LAYOUT_FRAGMENTAREAS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_CATEGORIES, LAYOUT_FRAGMENTCATEGORIES);
    typeToLayoutId.put(LayoutIds.FRAGMENT_CONTACTS, LAYOUT_FRAGMENTCONTACTS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_DEFAULT_STATION_SELECTION, LAYOUT_FRAGMENTDEFAULTSTATIONSELECTION);
    typeToLayoutId.put(LayoutIds.FRAGMENT_FAVOURITE_TRACKS, LAYOUT_FRAGMENTFAVOURITETRACKS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_FREQUENCIES, LAYOUT_FRAGMENTFREQUENCIES);
    typeToLayoutId.put(LayoutIds.FRAGMENT_HOME, LAYOUT_FRAGMENTHOME);
    // FRAGMENT_HOME2 and FRAGMENT_HOME2_PAGER feed the constants spelled HOMETWO. Which case
    // handles a layout is decided by this pairing, not by the spelling.
    typeToLayoutId.put(LayoutIds.FRAGMENT_HOME2, LAYOUT_FRAGMENTHOMETWO);
    typeToLayoutId.put(LayoutIds.FRAGMENT_HOME2_PAGER, LAYOUT_FRAGMENTHOMETWOPAGER);
    typeToLayoutId.put(LayoutIds.FRAGMENT_NEWS, LAYOUT_FRAGMENTNEWS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_NEWS_DETAIL, LAYOUT_FRAGMENTNEWSDETAIL);
    typeToLayoutId.put(LayoutIds.FRAGMENT_NEWS_DETAIL_PAGER, LAYOUT_FRAGMENTNEWSDETAILPAGER);
    typeToLayoutId.put(LayoutIds.FRAGMENT_NEWS_FEED, LAYOUT_FRAGMENTNEWSFEED);
    typeToLayoutId.put(LayoutIds.FRAGMENT_NEWS_GALLERY_ITEM, LAYOUT_FRAGMENTNEWSGALLERYITEM);
    typeToLayoutId.put(LayoutIds.FRAGMENT_NEWS_SEARCH, LAYOUT_FRAGMENTNEWSSEARCH);
    typeToLayoutId.put(LayoutIds.FRAGMENT_ON_DEMAND, LAYOUT_FRAGMENTONDEMAND);
    typeToLayoutId.put(LayoutIds.FRAGMENT_ON_DEMAND_CHANNELS, LAYOUT_FRAGMENTONDEMANDCHANNELS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_ON_DEMAND_DOWNLOADS, LAYOUT_FRAGMENTONDEMANDDOWNLOADS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_ON_DEMAND_SEARCH, LAYOUT_FRAGMENTONDEMANDSEARCH);
    typeToLayoutId.put(LayoutIds.FRAGMENT_OTHER_APPS, LAYOUT_FRAGMENTOTHERAPPS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_RECORD_MESSAGE, LAYOUT_FRAGMENTRECORDMESSAGE);
    typeToLayoutId.put(LayoutIds.FRAGMENT_SCHEDULE, LAYOUT_FRAGMENTSCHEDULE);
    typeToLayoutId.put(LayoutIds.FRAGMENT_SCHEDULE_DAY, LAYOUT_FRAGMENTSCHEDULEDAY);
    typeToLayoutId.put(LayoutIds.FRAGMENT_SCHEDULE_DETAIL, LAYOUT_FRAGMENTSCHEDULEDETAIL);
    typeToLayoutId.put(LayoutIds.FRAGMENT_SCHEDULE_DETAIL_PAGER, LAYOUT_FRAGMENTSCHEDULEDETAILPAGER);
    typeToLayoutId.put(LayoutIds.FRAGMENT_SETTINGS, LAYOUT_FRAGMENTSETTINGS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_SLEEP_TIMER, LAYOUT_FRAGMENTSLEEPTIMER);
    typeToLayoutId.put(LayoutIds.FRAGMENT_SOCIAL, LAYOUT_FRAGMENTSOCIAL);
    typeToLayoutId.put(LayoutIds.FRAGMENT_STATIONS, LAYOUT_FRAGMENTSTATIONS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_TRACKS, LAYOUT_FRAGMENTTRACKS);
    typeToLayoutId.put(LayoutIds.FRAGMENT_VIDEO, LAYOUT_FRAGMENTVIDEO);
    typeToLayoutId.put(LayoutIds.FRAGMENT_WEB_VIEW, LAYOUT_FRAGMENTWEBVIEW);
    typeToLayoutId.put(LayoutIds.FRAGMENT_YOU_TUBE, LAYOUT_FRAGMENTYOUTUBE);
    typeToLayoutId.put(LayoutIds.FRAGMENT_YOU_TUBE_DETAIL, LAYOUT_FRAGMENTYOUTUBEDETAIL);
    typeToLayoutId.put(LayoutIds.FRAGMENT_YOU_TUBE_DETAIL_PAGER, LAYOUT_FRAGMENTYOUTUBEDETAILPAGER);
    typeToLayoutId.put(LayoutIds.FRAGMENT_YOU_TUBE_FEED, LAYOUT_FRAGMENTYOUTUBEFEED);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_ADVERT, LAYOUT_HOMECONTENTBELTADVERT);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_OD_CHANNEL_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_SOCIAL_ITEM_VIEW, LAYOUT_HOMECONTENTBELTSOCIALITEMVIEW);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_SOCIAL_PROFILES, LAYOUT_HOMECONTENTBELTSOCIALPROFILES);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_FOUR, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEFOUR);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_THEME_ONE, LAYOUT_HOMECONTENTBELTTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_THEME_THREE, LAYOUT_HOMECONTENTBELTTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_THEME_TWO, LAYOUT_HOMECONTENTBELTTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_ONE, LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_THREE, LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_TWO, LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.HOME_DRAWER_LAYOUT_CONTENT, LAYOUT_HOMEDRAWERLAYOUTCONTENT);
    typeToLayoutId.put(LayoutIds.HOME_HERO_DEFAULT1, LAYOUT_HOMEHERODEFAULT1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_DEFAULT2, LAYOUT_HOMEHERODEFAULT2);
    typeToLayoutId.put(LayoutIds.HOME_HERO_IMAGE1, LAYOUT_HOMEHEROIMAGE1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_LATEST_PODCAST1, LAYOUT_HOMEHEROLATESTPODCAST1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_LAYOUT, LAYOUT_HOMEHEROLAYOUT);
    typeToLayoutId.put(LayoutIds.HOME_HERO_NOW_PLAYING1, LAYOUT_HOMEHERONOWPLAYING1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_NOW_PLAYING2, LAYOUT_HOMEHERONOWPLAYING2);
    typeToLayoutId.put(LayoutIds.HOME_HERO_NOW_PLAYING3, LAYOUT_HOMEHERONOWPLAYING3);
    typeToLayoutId.put(LayoutIds.HOME_HERO_OPTIONS_HORIZONTAL, LAYOUT_HOMEHEROOPTIONSHORIZONTAL);
    typeToLayoutId.put(LayoutIds.HOME_HERO_PODCASTS1, LAYOUT_HOMEHEROPODCASTS1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_SCHEDULE1, LAYOUT_HOMEHEROSCHEDULE1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_TRACKS1, LAYOUT_HOMEHEROTRACKS1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_VIDEO1, LAYOUT_HOMEHEROVIDEO1);
    typeToLayoutId.put(LayoutIds.HOME_HERO_WEBLINK1, LAYOUT_HOMEHEROWEBLINK1);
    typeToLayoutId.put(LayoutIds.HOME_TWO_HERO_LAYOUT, LAYOUT_HOMETWOHEROLAYOUT);
    typeToLayoutId.put(LayoutIds.HOME_TWO_HERO_NOW_PLAYING, LAYOUT_HOMETWOHERONOWPLAYING);
    typeToLayoutId.put(LayoutIds.HOME_TWO_HERO_VIDEO, LAYOUT_HOMETWOHEROVIDEO);
    typeToLayoutId.put(LayoutIds.MENU_GRID_CELL, LAYOUT_MENUGRIDCELL);
    typeToLayoutId.put(LayoutIds.MENU_LIST_ROW, LAYOUT_MENULISTROW);
    typeToLayoutId.put(LayoutIds.NEWS_ITEM_VIEW_ADVERT, LAYOUT_NEWSITEMVIEWADVERT);
    typeToLayoutId.put(LayoutIds.NEWS_ITEM_VIEW_THEME_ONE, LAYOUT_NEWSITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.NEWS_ITEM_VIEW_THEME_THREE, LAYOUT_NEWSITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.NEWS_ITEM_VIEW_THEME_TWO, LAYOUT_NEWSITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.OD_CHANNEL_ITEM_THEME_ONE, LAYOUT_ODCHANNELITEMTHEMEONE);
    typeToLayoutId.put(LayoutIds.OD_CHANNEL_ITEM_THEME_THREE, LAYOUT_ODCHANNELITEMTHEMETHREE);
    typeToLayoutId.put(LayoutIds.OD_CHANNEL_ITEM_THEME_TWO, LAYOUT_ODCHANNELITEMTHEMETWO);
    typeToLayoutId.put(LayoutIds.ON_DEMAND_ITEM_THEME_ONE, LAYOUT_ONDEMANDITEMTHEMEONE);
    typeToLayoutId.put(LayoutIds.ON_DEMAND_ITEM_THEME_THREE, LAYOUT_ONDEMANDITEMTHEMETHREE);
    typeToLayoutId.put(LayoutIds.ON_DEMAND_ITEM_THEME_TWO, LAYOUT_ONDEMANDITEMTHEMETWO);
    typeToLayoutId.put(LayoutIds.ON_DEMAND_ITEM_VIEW_ADVERT, LAYOUT_ONDEMANDITEMVIEWADVERT);
    typeToLayoutId.put(LayoutIds.OTHER_APPS_GRID_CELL, LAYOUT_OTHERAPPSGRIDCELL);
    // PLAYBAR maps to 124, the one id that both getDataBinder overloads handle.
    typeToLayoutId.put(LayoutIds.PLAYBAR, LAYOUT_PLAYBAR);
    typeToLayoutId.put(LayoutIds.SCHEDULE_CATCHUP_ITEM_ROW, LAYOUT_SCHEDULECATCHUPITEMROW);
    typeToLayoutId.put(LayoutIds.SCHEDULE_EPISODE_ITEM, LAYOUT_SCHEDULEEPISODEITEM);
    typeToLayoutId.put(LayoutIds.SEARCH_VIEW, LAYOUT_SEARCHVIEW);
    typeToLayoutId.put(LayoutIds.SETTING_LINK_ROW, LAYOUT_SETTINGLINKROW);
    typeToLayoutId.put(LayoutIds.SETTING_ROW, LAYOUT_SETTINGROW);
    typeToLayoutId.put(LayoutIds.SOCIAL_ITEM_ROW, LAYOUT_SOCIALITEMROW);
    typeToLayoutId.put(LayoutIds.STATION_ITEM_GRID_CELL, LAYOUT_STATIONITEMGRIDCELL);
    typeToLayoutId.put(LayoutIds.STATION_SWITCHER, LAYOUT_STATIONSWITCHER);
    typeToLayoutId.put(LayoutIds.TOOLBAR_COMMON_ACTIONS, LAYOUT_TOOLBARCOMMONACTIONS);
    typeToLayoutId.put(LayoutIds.TRACK_ITEM_VIEW_ADVERT, LAYOUT_TRACKITEMVIEWADVERT);
    typeToLayoutId.put(LayoutIds.TRACK_ITEM_VIEW_THEME_ONE, LAYOUT_TRACKITEMVIEWTHEMEONE);
    typeToLayoutId.put(LayoutIds.TRACK_ITEM_VIEW_THEME_THREE, LAYOUT_TRACKITEMVIEWTHEMETHREE);
    typeToLayoutId.put(LayoutIds.TRACK_ITEM_VIEW_THEME_TWO, LAYOUT_TRACKITEMVIEWTHEMETWO);
    typeToLayoutId.put(LayoutIds.YT_ITEM_THEME_ONE, LAYOUT_YTITEMTHEMEONE);
    typeToLayoutId.put(LayoutIds.YT_ITEM_THEME_THREE, LAYOUT_YTITEMTHEMETHREE);
    // This is the last put. typeToLayoutId and InnerLayoutIdLookup.sKeys must cover the same set
    // of layouts. Otherwise a tag resolved by getLayoutId could give an id that getDataBinder
    // answers with null.
    typeToLayoutId.put(LayoutIds.YT_ITEM_THEME_TWO, LAYOUT_YTITEMTHEMETWO);
  }

  /**
   * Returns a new ArrayList on every call, holding one newly constructed mapper per dependency
   * module. The library's base-adapters mapper comes first, then the framework modules, then the
   * app's own submodules. Callers therefore get separate mapper objects on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 46 equals the number of add calls below, so the list does not have to grow while it
    // is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(46);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.obleno.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.aim.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.google.admanager.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.google.admob.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.triton.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.androidauto.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.appupdater.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.cast.v3.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.commandersact.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.didomi.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.sourcepoint.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.debug.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.okhttp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.fragments.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.gson.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.imageutils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.googleservices.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.hms.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.map.google.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.exo.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.record.microphone.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.resource.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.test.ui.automation.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.videoplayer.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.videoplayer.exo.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.youtube.DataBinderMapperImpl());
    // The final four entries are the templateapp submodule mappers, placed after all the framework
    // ones.
    result.add(new com.renvolia.templateapp.autmotiveservicelib.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.core.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.ninessologin.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding object for one inflated root view. The LayoutIds value is translated to an
   * internal number, the view's tag is required and compared with the one string expected for that
   * layout, and the matching binding class is constructed with the component and view. Returns
   * null only when the layout id is absent from typeToLayoutId. A known layout with a null tag
   * throws RuntimeException, and one with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any layout id that was not put in the static block.
    int localizedLayoutId = typeToLayoutId.get(layoutId);
    // Only positive internal numbers are known layouts. Any other value skips to the null return
    // at the end without reading the view, so an unknown id never fails on a missing tag.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed to the helper methods, so every case compares against
      // the same value.
      final Object tag = view.getTag();
      // A missing tag is rejected before any case runs, so the checks in each case only have to
      // handle a wrong tag, not a null one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers internal ids 1 through 50 directly. Each case either returns a new binding or
      // throws, so control passes this switch only for ids 51 to 140.
      switch(localizedLayoutId) {
        // Example: LayoutIds.ACTION_SHEET_ROW_ITEM becomes 1 in typeToLayoutId. With the tag
        // "layout/action_sheet_row_item_0", this case returns a new ActionSheetRowBinding.
        case  LAYOUT_ACTIONSHEETROWITEM: {
          if("layout/action_sheet_row_item_0".equals(tag)) {
            return new ActionSheetRowBinding(component, view);
          }
          // Any non-null tag other than the exact expected string lands here, including the right
          // layout name with a different suffix. The message includes the received tag so the
          // mismatched view can be found.
          throw new IllegalArgumentException("The tag for action_sheet_row_item is invalid. Received: " + tag);
        }
        // Id 2, activity_alarm_settings, builds AlarmSettingsBinding. The fragment layout
        // fragment_alarm_settings at id 22 builds a separate AlarmSettingsFragmentBinding, so the
        // two layouts never share a binding class.
        case  LAYOUT_ACTIVITYALARMSETTINGS: {
          if("layout/activity_alarm_settings_0".equals(tag)) {
            return new AlarmSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_settings is invalid. Received: " + tag);
        }
        // Id 3: activity_areas builds AreasActivityBinding2. If this layout id arrives with a view
        // tagged "layout/fragment_areas_0" (id 24), the equals check fails and the call throws
        // below.
        case  LAYOUT_ACTIVITYAREAS: {
          if("layout/activity_areas_0".equals(tag)) {
            return new AreasActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_areas is invalid. Received: " + tag);
        }
        // Id 4 is the categories activity. Its fragment is id 25 and its row layout is id 18, each
        // with its own tag string.
        case  LAYOUT_ACTIVITYCATEGORIES: {
          if("layout/activity_categories_0".equals(tag)) {
            return new CategoriesActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_categories is invalid. Received: " + tag);
        }
        // Id 5 pairs with id 27. Both default station selection layouts exist, built as
        // DefaultStationSelectionBinding2 here and DefaultStationSelectionFragmentBindingImpl
        // there.
        case  LAYOUT_ACTIVITYDEFAULTSTATIONSELECTION: {
          if("layout/activity_default_station_selection_0".equals(tag)) {
            return new DefaultStationSelectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_default_station_selection is invalid. Received: " + tag);
        }
        // Id 6, activity_home. The home fragments at 30 and 31 are separate layouts with their own
        // tags, so a fragment view cannot be bound through this id.
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new HomeActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // Id 7: activity_intro is bound by LoadingTextBinding, whose name does not follow the
        // layout's. This case is the only place in this mapper that connects the two.
        case  LAYOUT_ACTIVITYINTRO: {
          if("layout/activity_intro_0".equals(tag)) {
            return new LoadingTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        // Id 8 is the news activity. The news fragment layouts take ids 33 to 38.
        case  LAYOUT_ACTIVITYNEWS: {
          if("layout/activity_news_0".equals(tag)) {
            return new NewsActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
        }
        // Id 9 is the on-demand activity. Its fragment layouts take ids 39 to 42.
        case  LAYOUT_ACTIVITYONDEMAND: {
          if("layout/activity_on_demand_0".equals(tag)) {
            return new OnDemandActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_demand is invalid. Received: " + tag);
        }
        // Id 10 is the schedule activity. Its fragment layouts take ids 45 to 48.
        case  LAYOUT_ACTIVITYSCHEDULE: {
          if("layout/activity_schedule_0".equals(tag)) {
            return new ScheduleActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
        }
        // Id 11: activity_splash_ad is bound by AdBinding.
        case  LAYOUT_ACTIVITYSPLASHAD: {
          if("layout/activity_splash_ad_0".equals(tag)) {
            return new AdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_ad is invalid. Received: " + tag);
        }
        // Id 12: activity_station_change builds EllaRexActivityBindingImpl. If the layout is
        // renamed, this tag literal and the matching sKeys entry must change together.
        case  LAYOUT_ACTIVITYSTATIONCHANGE: {
          if("layout/activity_station_change_0".equals(tag)) {
            return new EllaRexActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_station_change is invalid. Received: " + tag);
        }
        // Ids 13 to 15 are the video, web view and YouTube activities. Each has a matching
        // fragment layout in block 1, at ids 54, 55 and 56.
        case  LAYOUT_ACTIVITYVIDEO: {
          if("layout/activity_video_0".equals(tag)) {
            return new VideoActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUTUBE: {
          if("layout/activity_you_tube_0".equals(tag)) {
            return new YouTubeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_you_tube is invalid. Received: " + tag);
        }
        // Id 16: alarm_day_check_list_row is bound by SettingsCheckBoxBinding.
        case  LAYOUT_ALARMDAYCHECKLISTROW: {
          if("layout/alarm_day_check_list_row_0".equals(tag)) {
            return new SettingsCheckBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alarm_day_check_list_row is invalid. Received: " + tag);
        }
        // Ids 17 and 18 are the single-row layouts for areas and categories.
        case  LAYOUT_AREAROW: {
          if("layout/area_row_0".equals(tag)) {
            return new AreaRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for area_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYROW: {
          if("layout/category_row_0".equals(tag)) {
            return new CategoryRowBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for category_row is invalid. Received: " + tag);
        }
        // Id 19 is the contact grid cell. The contacts fragment layout is id 26.
        case  LAYOUT_CONTACTITEMGRIDCELL: {
          if("layout/contact_item_grid_cell_0".equals(tag)) {
            return new ContactItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_item_grid_cell is invalid. Received: " + tag);
        }
        // Id 20: drawer_station_view builds StationSwitcherItemBinding2. This is a different class
        // from StationSwitcherBinding2, which id 132 builds for station_switcher.
        case  LAYOUT_DRAWERSTATIONVIEW: {
          if("layout/drawer_station_view_0".equals(tag)) {
            return new StationSwitcherItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_station_view is invalid. Received: " + tag);
        }
        // Id 21 is the action bottom sheet fragment. The action sheet row layout is id 1, at the
        // start of this switch.
        case  LAYOUT_FRAGMENTACTIONBOTTOMSHEET: {
          if("layout/fragment_action_bottom_sheet_0".equals(tag)) {
            return new ActionBottomSheetBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_action_bottom_sheet is invalid. Received: " + tag);
        }
        // Ids 22 and 23 are the alarm settings fragment and its days variant. Because the
        // comparison is exact, a tag with or without "_days" selects exactly one of them.
        case  LAYOUT_FRAGMENTALARMSETTINGS: {
          if("layout/fragment_alarm_settings_0".equals(tag)) {
            return new AlarmSettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMSETTINGSDAYS: {
          if("layout/fragment_alarm_settings_days_0".equals(tag)) {
            return new AlarmSettingsDaysFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_settings_days is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAREAS: {
          if("layout/fragment_areas_0".equals(tag)) {
            return new AreasFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_areas is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORIES: {
          if("layout/fragment_categories_0".equals(tag)) {
            return new CategoriesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTS: {
          if("layout/fragment_contacts_0".equals(tag)) {
            return new ContactsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEFAULTSTATIONSELECTION: {
          if("layout/fragment_default_station_selection_0".equals(tag)) {
            return new DefaultStationSelectionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_default_station_selection is invalid. Received: " + tag);
        }
        // Id 28: the favourite tracks fragment builds FavouriteTracksFragmentBindingImpl.
        case  LAYOUT_FRAGMENTFAVOURITETRACKS: {
          if("layout/fragment_favourite_tracks_0".equals(tag)) {
            return new FavouriteTracksFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favourite_tracks is invalid. Received: " + tag);
        }
        // Id 29: fragment_frequencies builds FrequenciesBinding.
        case  LAYOUT_FRAGMENTFREQUENCIES: {
          if("layout/fragment_frequencies_0".equals(tag)) {
            return new FrequenciesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frequencies is invalid. Received: " + tag);
        }
        // Ids 30 and 31 differ only by the "2" in the tag. "layout/fragment_home_0" builds
        // HomeFragmentBinding2 here, and "layout/fragment_home2_0" builds HomeTwoFragmentBinding
        // in the next case.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETWO: {
          if("layout/fragment_home2_0".equals(tag)) {
            return new HomeTwoFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home2 is invalid. Received: " + tag);
        }
        // Id 32, the pager variant, needs its own tag. A view tagged for fragment_home2 that is
        // passed with this layout id throws below.
        case  LAYOUT_FRAGMENTHOMETWOPAGER: {
          if("layout/fragment_home2_pager_0".equals(tag)) {
            return new Home2PagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home2_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWS: {
          if("layout/fragment_news_0".equals(tag)) {
            return new NewsFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        // Id 34: news detail builds NewsDetailFragmentBinding2. The pager at 35 and the gallery
        // item at 37 each need their own tag.
        case  LAYOUT_FRAGMENTNEWSDETAIL: {
          if("layout/fragment_news_detail_0".equals(tag)) {
            return new NewsDetailFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_detail is invalid. Received: " + tag);
        }
        // Id 35: because the pager, detail and feed layouts for news have separate ids and tags, a
        // detail view passed with the pager id fails the equals check instead of being bound as
        // the wrong class.
        case  LAYOUT_FRAGMENTNEWSDETAILPAGER: {
          if("layout/fragment_news_detail_pager_0".equals(tag)) {
            return new NewsDetailPagerFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_detail_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSFEED: {
          if("layout/fragment_news_feed_0".equals(tag)) {
            return new NewsFeedFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSGALLERYITEM: {
          if("layout/fragment_news_gallery_item_0".equals(tag)) {
            return new NewsGalleryItemFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_gallery_item is invalid. Received: " + tag);
        }
        // Id 38 is news search. On-demand search at id 42 is a different layout with a different
        // binding class.
        case  LAYOUT_FRAGMENTNEWSSEARCH: {
          if("layout/fragment_news_search_0".equals(tag)) {
            return new NewsSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_search is invalid. Received: " + tag);
        }
        // Ids 39 to 42 are the on-demand fragment family, and each expects a different tag. The
        // comparison is exact, so "layout/fragment_on_demand_0" matches only id 39.
        case  LAYOUT_FRAGMENTONDEMAND: {
          if("layout/fragment_on_demand_0".equals(tag)) {
            return new OnDemandFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_demand is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONDEMANDCHANNELS: {
          if("layout/fragment_on_demand_channels_0".equals(tag)) {
            return new OnDemandChannelsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_demand_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONDEMANDDOWNLOADS: {
          if("layout/fragment_on_demand_downloads_0".equals(tag)) {
            return new OnDemandDownloadsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_demand_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONDEMANDSEARCH: {
          if("layout/fragment_on_demand_search_0".equals(tag)) {
            return new OnDemandSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_demand_search is invalid. Received: " + tag);
        }
        // Ids 43 and 44 are the other-apps and record-message fragments. The other-apps grid cell
        // is a separate layout at id 123.
        case  LAYOUT_FRAGMENTOTHERAPPS: {
          if("layout/fragment_other_apps_0".equals(tag)) {
            return new OtherAppsFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDMESSAGE: {
          if("layout/fragment_record_message_0".equals(tag)) {
            return new RecordMessageFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if("layout/fragment_schedule_0".equals(tag)) {
            return new ScheduleFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        // Ids 45 to 48 are the schedule family. The detail layout (47) builds
        // ScheduleDetailBinding, and its pager (48) builds ScheduleDetailPagerFragmentBinding.
        case  LAYOUT_FRAGMENTSCHEDULEDAY: {
          if("layout/fragment_schedule_day_0".equals(tag)) {
            return new ScheduleDayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_day is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEDETAIL: {
          if("layout/fragment_schedule_detail_0".equals(tag)) {
            return new ScheduleDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULEDETAILPAGER: {
          if("layout/fragment_schedule_detail_pager_0".equals(tag)) {
            return new ScheduleDetailPagerFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_detail_pager is invalid. Received: " + tag);
        }
        // Id 49 is fragment_settings. The setting row layouts are ids 128 and 129 in block 2.
        case  LAYOUT_FRAGMENTSETTINGS: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new SettingsFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        // This is the last case of this switch. The helper methods continue from id 51.
        case  LAYOUT_FRAGMENTSLEEPTIMER: {
          if("layout/fragment_sleep_timer_0".equals(tag)) {
            return new FragmentSleepTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sleep_timer is invalid. Received: " + tag);
        }
      }
      // Internal ids are handled in blocks of 50; the later blocks live in the helper methods below.
      int block = (localizedLayoutId - 1) / 50;
      // Worked example: internal id 54 (fragment_video) gives (54 - 1) / 50 = 1 and goes to
      // internalGetViewDataBinding0. Id 124 (playbar) gives (124 - 1) / 50 = 2 and goes to
      // internalGetViewDataBinding1. The helper's result, or its exception, passes straight back
      // to the caller.
      if(block == 1) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Block 2 holds ids 101 to 140. Ids 141 to 150 would also land here, but no constant uses
      // them.
      if(block == 2) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only for layout ids absent from typeToLayoutId. Internal ids 1 to 140 each have a
    // case that returns or throws, so this null never stands for a known layout.
    return null;
  }

  /**
   * Resolves internal ids 51 through 100 (block 1) for getDataBinder, with the tag already checked
   * to be non-null. Each case compares the tag to its expected string and either constructs the
   * binding or throws IllegalArgumentException.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // Covers fragment_social through the home hero now-playing layouts. getDataBinder picks this
    // method only by (id - 1) / 50 == 1, so these labels must stay in step with the numbering.
    switch(internalId) {
      case  LAYOUT_FRAGMENTSOCIAL: {
        if("layout/fragment_social_0".equals(tag)) {
          return new SocialFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
      }
      // Id 52: (52 - 1) / 50 = 1. fragment_stations builds StationsFragmentBinding2.
      case  LAYOUT_FRAGMENTSTATIONS: {
        if("layout/fragment_stations_0".equals(tag)) {
          return new StationsFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stations is invalid. Received: " + tag);
      }
      // Id 53: fragment_tracks builds TrackItemsBinding. This is not one of the TrackItemBinding
      // classes that ids 135 to 137 use for the track item themes.
      case  LAYOUT_FRAGMENTTRACKS: {
        if("layout/fragment_tracks_0".equals(tag)) {
          return new TrackItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tracks is invalid. Received: " + tag);
      }
      // Ids 54 to 56 are the video, web view and YouTube fragments that pair with activity ids 13
      // to 15.
      case  LAYOUT_FRAGMENTVIDEO: {
        if("layout/fragment_video_0".equals(tag)) {
          return new VideoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if("layout/fragment_web_view_0".equals(tag)) {
          return new WebViewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBE: {
        if("layout/fragment_you_tube_0".equals(tag)) {
          return new YouTubeFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube is invalid. Received: " + tag);
      }
      // Ids 57 to 59 are the YouTube detail, detail pager and feed layouts, each with its own
      // binding class and tag.
      case  LAYOUT_FRAGMENTYOUTUBEDETAIL: {
        if("layout/fragment_you_tube_detail_0".equals(tag)) {
          return new YouTubeDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBEDETAILPAGER: {
        if("layout/fragment_you_tube_detail_pager_0".equals(tag)) {
          return new YouTubeDetailPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_detail_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBEFEED: {
        if("layout/fragment_you_tube_feed_0".equals(tag)) {
          return new YouTubeFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_feed is invalid. Received: " + tag);
      }
      // Id 60 opens the home content belt layouts. They run to 91 and all stay in this block.
      case  LAYOUT_HOMECONTENTBELTADVERT: {
        if("layout/home_content_belt_advert_0".equals(tag)) {
          return new VeltaRioAdvertBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_advert is invalid. Received: " + tag);
      }
      // Ids 61 to 63 are the three catchup themes. The constants sort as one, three, two, so theme
      // three is 62 and theme two is 63. The binding suffixes 2, 4 and 6 rise with the id, not
      // with the theme number.
      case  LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_catchup_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioCatchupItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_catchup_item_view_theme_three_0".equals(tag)) {
          return new VeltaRioCatchupItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_catchup_item_view_theme_two_0".equals(tag)) {
          return new VeltaRioCatchupItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 64 to 66 are the news belt items, in theme order one, three, two.
      case  LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_news_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioNewsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_news_item_view_theme_three_0".equals(tag)) {
          return new VeltaRioNewsItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_three is invalid. Received: " + tag);
      }
      // Id 66, news theme two, builds NewsItemBinding, while themes one and three use
      // VeltaRioNewsItemBindingImpl and VeltaRioNewsItemBinding4. Each theme still needs its own
      // tag.
      case  LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_news_item_view_theme_two_0".equals(tag)) {
          return new NewsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_two is invalid. Received: " + tag);
      }
      // Id 67 is the only on-demand channel belt layout, with no theme two or three variant. The
      // standalone channel items at ids 116 to 118 do have all three themes.
      case  LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_od_channel_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioOdChannelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_channel_item_view_theme_one is invalid. Received: " + tag);
      }
      // Ids 68 to 70 are the on-demand belt items. Theme one builds VeltaRioItemBindingImpl, which
      // is distinct from VeltaRioItemBinding at id 80.
      case  LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_od_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_od_item_view_theme_three_0".equals(tag)) {
          return new VeltaRioOdItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_od_item_view_theme_two_0".equals(tag)) {
          return new VeltaRioOdItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 71 to 73 are the schedule belt items. They build VeltaRioScheduleEpisodeBinding,
      // VeltaRioScheduleEpisodeBinding3 and VeltaRioScheduleEpisodeBinding5 in id order.
      case  LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_schedule_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioScheduleEpisodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_schedule_item_view_theme_three_0".equals(tag)) {
          return new VeltaRioScheduleEpisodeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_schedule_item_view_theme_two_0".equals(tag)) {
          return new VeltaRioScheduleEpisodeBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 74 and 75 are the social belt layouts, which have no theme variants.
      case  LAYOUT_HOMECONTENTBELTSOCIALITEMVIEW: {
        if("layout/home_content_belt_social_item_view_0".equals(tag)) {
          return new VeltaRioSocialItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_social_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSOCIALPROFILES: {
        if("layout/home_content_belt_social_profiles_0".equals(tag)) {
          return new VeltaRioSocialProfilesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_social_profiles is invalid. Received: " + tag);
      }
      // Ids 76 to 79: the stations belt is the only belt with a fourth theme, and alphabetical
      // order puts theme four first, at 76.
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEFOUR: {
        if("layout/home_content_belt_stations_item_view_theme_four_0".equals(tag)) {
          return new VeltaRioStationItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_four is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_stations_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioStationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_stations_item_view_theme_three_0".equals(tag)) {
          return new VeltaRioStationItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_three is invalid. Received: " + tag);
      }
      // Id 79, stations theme two, builds StationItemBinding.
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_stations_item_view_theme_two_0".equals(tag)) {
          return new StationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 80 to 82 are the belt container layouts, as opposed to the item views above. Theme two
      // (82) builds VeltaRioBinding4.
      case  LAYOUT_HOMECONTENTBELTTHEMEONE: {
        if("layout/home_content_belt_theme_one_0".equals(tag)) {
          return new VeltaRioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTHEMETHREE: {
        if("layout/home_content_belt_theme_three_0".equals(tag)) {
          return new VeltaRioItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTHEMETWO: {
        if("layout/home_content_belt_theme_two_0".equals(tag)) {
          return new VeltaRioBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_two is invalid. Received: " + tag);
      }
      // Ids 83 to 85 are the track belt items, in theme order one, three, two.
      case  LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_track_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioTrackItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_track_item_view_theme_three_0".equals(tag)) {
          return new VeltaRioTrackItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_track_item_view_theme_two_0".equals(tag)) {
          return new VeltaRioTrackItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 86 to 88 are the web belt items. Themes three and two build WebItemBinding3 and
      // WebItemBinding5.
      case  LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_web_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioWebItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_web_item_view_theme_three_0".equals(tag)) {
          return new WebItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_web_item_view_theme_two_0".equals(tag)) {
          return new WebItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 89 to 91 are the YouTube belt items. Id 91 gives (91 - 1) / 50 = 1, so it is still in
      // this block.
      case  LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMEONE: {
        if("layout/home_content_belt_yt_item_view_theme_one_0".equals(tag)) {
          return new VeltaRioYouTubeItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETHREE: {
        if("layout/home_content_belt_yt_item_view_theme_three_0".equals(tag)) {
          return new VeltaRioYouTubeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETWO: {
        if("layout/home_content_belt_yt_item_view_theme_two_0".equals(tag)) {
          return new VeltaRioYouTubeItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_two is invalid. Received: " + tag);
      }
      // Id 92: the drawer content layout builds DrawerBinding2.
      case  LAYOUT_HOMEDRAWERLAYOUTCONTENT: {
        if("layout/home_drawer_layout_content_0".equals(tag)) {
          return new DrawerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_drawer_layout_content is invalid. Received: " + tag);
      }
      // Ids 93 to 106 are the home hero variants. 93 to 100 are handled in this block and 101 to
      // 106 continue in internalGetViewDataBinding1, so the hero family spans two methods.
      case  LAYOUT_HOMEHERODEFAULT1: {
        if("layout/home_hero_default1_0".equals(tag)) {
          return new Default1HeroItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_default1 is invalid. Received: " + tag);
      }
      // Id 94: home_hero_default2 builds HomeHeroOptionsBinding, while id 101
      // (home_hero_options_horizontal) builds HomeHeroOptionsBinding3. The two are separate
      // classes.
      case  LAYOUT_HOMEHERODEFAULT2: {
        if("layout/home_hero_default2_0".equals(tag)) {
          return new HomeHeroOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_default2 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROIMAGE1: {
        if("layout/home_hero_image1_0".equals(tag)) {
          return new Image1Binding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_image1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROLATESTPODCAST1: {
        if("layout/home_hero_latest_podcast1_0".equals(tag)) {
          return new LatestPodcast1Binding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_latest_podcast1 is invalid. Received: " + tag);
      }
      // Id 97: home_hero_layout builds HeroSlideBinding. The second home's hero layout is id 107.
      case  LAYOUT_HOMEHEROLAYOUT: {
        if("layout/home_hero_layout_0".equals(tag)) {
          return new HeroSlideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_layout is invalid. Received: " + tag);
      }
      // Ids 98 to 100 are the three now-playing hero variants, each built as a separate class.
      case  LAYOUT_HOMEHERONOWPLAYING1: {
        if("layout/home_hero_now_playing1_0".equals(tag)) {
          return new NowPlaying1ItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHERONOWPLAYING2: {
        if("layout/home_hero_now_playing2_0".equals(tag)) {
          return new HeroNowPlayingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing2 is invalid. Received: " + tag);
      }
      // Id 100 is the last id this block handles, since (100 - 1) / 50 = 1.
      case  LAYOUT_HOMEHERONOWPLAYING3: {
        if("layout/home_hero_now_playing3_0".equals(tag)) {
          return new HomeHeroNowPlaying3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing3 is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 51 to 100. getDataBinder never passes such a value,
    // so for that caller this method returns a binding or throws.
    return null;
  }

  /**
   * Resolves internal ids 101 through 140 (block 2) for getDataBinder, under the same tag rules as
   * internalGetViewDataBinding0.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2 places the horizontal hero options layout here, continuing the
      // hero family from the previous method.
      case  LAYOUT_HOMEHEROOPTIONSHORIZONTAL: {
        if("layout/home_hero_options_horizontal_0".equals(tag)) {
          return new HomeHeroOptionsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_options_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROPODCASTS1: {
        if("layout/home_hero_podcasts1_0".equals(tag)) {
          return new Podcasts1Binding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_podcasts1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROSCHEDULE1: {
        if("layout/home_hero_schedule1_0".equals(tag)) {
          return new HeroScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_schedule1 is invalid. Received: " + tag);
      }
      // Ids 104 to 106 are the tracks, video and web link heroes.
      case  LAYOUT_HOMEHEROTRACKS1: {
        if("layout/home_hero_tracks1_0".equals(tag)) {
          return new Tracks1Binding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_tracks1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROVIDEO1: {
        if("layout/home_hero_video1_0".equals(tag)) {
          return new Video1ItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_video1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROWEBLINK1: {
        if("layout/home_hero_weblink1_0".equals(tag)) {
          return new WebLink1HeroItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_weblink1 is invalid. Received: " + tag);
      }
      // Ids 107 to 109 are the second home's hero layouts. Id 109, home_two_hero_video, builds
      // ObmeRenBinding2.
      case  LAYOUT_HOMETWOHEROLAYOUT: {
        if("layout/home_two_hero_layout_0".equals(tag)) {
          return new HomeHeroBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMETWOHERONOWPLAYING: {
        if("layout/home_two_hero_now_playing_0".equals(tag)) {
          return new HomeTwoNowPlayingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_now_playing is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMETWOHEROVIDEO: {
        if("layout/home_two_hero_video_0".equals(tag)) {
          return new ObmeRenBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_video is invalid. Received: " + tag);
      }
      // Ids 110 and 111: the menu grid cell builds MenuGridItemBinding and the menu list row
      // builds MenuItemBinding.
      case  LAYOUT_MENUGRIDCELL: {
        if("layout/menu_grid_cell_0".equals(tag)) {
          return new MenuGridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_grid_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MENULISTROW: {
        if("layout/menu_list_row_0".equals(tag)) {
          return new MenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_list_row is invalid. Received: " + tag);
      }
      // Id 112: the news advert row has its own layout and tag, separate from the three news item
      // themes at 113 to 115.
      case  LAYOUT_NEWSITEMVIEWADVERT: {
        if("layout/news_item_view_advert_0".equals(tag)) {
          return new NewsAdItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_advert is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMVIEWTHEMEONE: {
        if("layout/news_item_view_theme_one_0".equals(tag)) {
          return new NewsListItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMVIEWTHEMETHREE: {
        if("layout/news_item_view_theme_three_0".equals(tag)) {
          return new NewsListItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMVIEWTHEMETWO: {
        if("layout/news_item_view_theme_two_0".equals(tag)) {
          return new NewsListItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 116 to 118 are the channel item themes. They build three distinct classes whose names
      // differ in letter case as well as suffix: OdChannelListItemBinding2,
      // ODChannelListItemBinding3 and ODChannelListItemBinding.
      case  LAYOUT_ODCHANNELITEMTHEMEONE: {
        if("layout/od_channel_item_theme_one_0".equals(tag)) {
          return new OdChannelListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_ODCHANNELITEMTHEMETHREE: {
        if("layout/od_channel_item_theme_three_0".equals(tag)) {
          return new ODChannelListItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_ODCHANNELITEMTHEMETWO: {
        if("layout/od_channel_item_theme_two_0".equals(tag)) {
          return new ODChannelListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_two is invalid. Received: " + tag);
      }
      // Ids 119 to 121 are the on-demand item themes, ordered one, three, two.
      case  LAYOUT_ONDEMANDITEMTHEMEONE: {
        if("layout/on_demand_item_theme_one_0".equals(tag)) {
          return new OdListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_ONDEMANDITEMTHEMETHREE: {
        if("layout/on_demand_item_theme_three_0".equals(tag)) {
          return new OdListItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_ONDEMANDITEMTHEMETWO: {
        if("layout/on_demand_item_theme_two_0".equals(tag)) {
          return new OdListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_two is invalid. Received: " + tag);
      }
      // Id 122: the on-demand advert row builds ODListItemAdBinding.
      case  LAYOUT_ONDEMANDITEMVIEWADVERT: {
        if("layout/on_demand_item_view_advert_0".equals(tag)) {
          return new ODListItemAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_view_advert is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERAPPSGRIDCELL: {
        if("layout/other_apps_grid_cell_0".equals(tag)) {
          return new OtherAppItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for other_apps_grid_cell is invalid. Received: " + tag);
      }
      // Id 124: unlike every other case, this binding is constructed from a View array, so the
      // single root view is wrapped in a one-element array. The View[] overload of getDataBinder
      // builds the same class from the caller's own array.
      case  LAYOUT_PLAYBAR: {
        if("layout/playbar_0".equals(tag)) {
          return new PlaybackControlsBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for playbar is invalid. Received: " + tag);
      }
      // Ids 125 and 126 are the schedule catchup row and the episode item.
      case  LAYOUT_SCHEDULECATCHUPITEMROW: {
        if("layout/schedule_catchup_item_row_0".equals(tag)) {
          return new ScheduleCatchupListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_catchup_item_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULEEPISODEITEM: {
        if("layout/schedule_episode_item_0".equals(tag)) {
          return new ScheduleEpisodeListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_episode_item is invalid. Received: " + tag);
      }
      // Id 127: search_view builds SearchViewBinding2.
      case  LAYOUT_SEARCHVIEW: {
        if("layout/search_view_0".equals(tag)) {
          return new SearchViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
      }
      // Ids 128 and 129: setting_link_row builds SettingsBinding and setting_row builds
      // SettingsSwitchBinding.
      case  LAYOUT_SETTINGLINKROW: {
        if("layout/setting_link_row_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_link_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGROW: {
        if("layout/setting_row_0".equals(tag)) {
          return new SettingsSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALITEMROW: {
        if("layout/social_item_row_0".equals(tag)) {
          return new SocialListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for social_item_row is invalid. Received: " + tag);
      }
      // Id 131: the station grid cell builds StationListItemBinding2.
      case  LAYOUT_STATIONITEMGRIDCELL: {
        if("layout/station_item_grid_cell_0".equals(tag)) {
          return new StationListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for station_item_grid_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STATIONSWITCHER: {
        if("layout/station_switcher_0".equals(tag)) {
          return new StationSwitcherBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for station_switcher is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARCOMMONACTIONS: {
        if("layout/toolbar_common_actions_0".equals(tag)) {
          return new ToolbarViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_common_actions is invalid. Received: " + tag);
      }
      // Id 134: the track advert row builds MpuAdvertBindingImpl.
      case  LAYOUT_TRACKITEMVIEWADVERT: {
        if("layout/track_item_view_advert_0".equals(tag)) {
          return new MpuAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_advert is invalid. Received: " + tag);
      }
      // Ids 135 to 137 are the track item themes, ordered one, three, two like the other themed
      // families.
      case  LAYOUT_TRACKITEMVIEWTHEMEONE: {
        if("layout/track_item_view_theme_one_0".equals(tag)) {
          return new TrackItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKITEMVIEWTHEMETHREE: {
        if("layout/track_item_view_theme_three_0".equals(tag)) {
          return new TrackItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKITEMVIEWTHEMETWO: {
        if("layout/track_item_view_theme_two_0".equals(tag)) {
          return new TrackItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_two is invalid. Received: " + tag);
      }
      // Ids 138 to 140 are the YouTube list item themes, and (138 - 1) / 50 = 2 keeps all three in
      // this block.
      case  LAYOUT_YTITEMTHEMEONE: {
        if("layout/yt_item_theme_one_0".equals(tag)) {
          return new YouTubeListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_YTITEMTHEMETHREE: {
        if("layout/yt_item_theme_three_0".equals(tag)) {
          return new YouTubeListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_three is invalid. Received: " + tag);
      }
      // Id 140 is the highest internal id and the last case anywhere in this mapper.
      case  LAYOUT_YTITEMTHEMETWO: {
        if("layout/yt_item_theme_two_0".equals(tag)) {
          return new YouTubeListItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_two is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 101 to 140, which getDataBinder never passes.
    return null;
  }

  /**
   * Handles layouts whose binding is built from several root views. Only playbar (internal id 124)
   * is served here. Every other layout id, known or not, yields null or throws, so those layouts
   * go through the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload. Unknown ids give 0 and go straight to the
    // null return.
    int localizedLayoutId = typeToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are passed to the
      // binding without any tag check.
      final Object tag = views[0].getTag();
      // This check runs for every known id, not just playbar, so a known id with an untagged first
      // view throws even though it would otherwise get null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A known id other than 124 with a non-null tag matches no case here and falls through to
      // the final null.
      switch(localizedLayoutId) {
        case  LAYOUT_PLAYBAR: {
          if("layout/playbar_0".equals(tag)) {
            return new PlaybackControlsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for playbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids and for known ids other than playbar.
    return null;
  }

  /**
   * Maps a root-view tag string back to its LayoutIds value. Returns 0 for a null tag or for one
   * that is not a key in InnerLayoutIdLookup.sKeys, so callers must treat 0 as not found.
   */
  @Override
  public int getLayoutId(String tag) {
    // Short-circuits null. The map holds only string-literal keys and no null key, so the result
    // would be 0 either way.
    if(tag == null) {
      return 0;
    }
    // This is the first access to InnerLayoutIdLookup in this class, so it triggers that class's
    // static initializer. The 140-entry map is built only when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids a NullPointerException from unboxing when the tag is unknown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-id map in a nested class so that it is built only when getLayoutId first
   * needs it. This is independent of the typeToLayoutId static block, which runs when
   * DataBinderMapperImpl itself is initialised.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same "layout/<name>_0" strings that the switch cases compare against. Each key
     * must match its case's literal exactly, or getLayoutId and getDataBinder will disagree about
     * that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(140);

    static {
      // Keys are exact strings: "layout/action_sheet_row_item_0" resolves, while the same name
      // without the "_0" suffix gives 0 from getLayoutId.
      sKeys.put("layout/action_sheet_row_item_0", LayoutIds.ACTION_SHEET_ROW_ITEM);
      sKeys.put("layout/activity_alarm_settings_0", LayoutIds.ACTIVITY_ALARM_SETTINGS);
      sKeys.put("layout/activity_areas_0", LayoutIds.ACTIVITY_AREAS);
      sKeys.put("layout/activity_categories_0", LayoutIds.ACTIVITY_CATEGORIES);
      sKeys.put("layout/activity_default_station_selection_0", LayoutIds.ACTIVITY_DEFAULT_STATION_SELECTION);
      sKeys.put("layout/activity_home_0", LayoutIds.ACTIVITY_HOME);
      sKeys.put("layout/activity_intro_0", LayoutIds.ACTIVITY_INTRO);
      sKeys.put("layout/activity_news_0", LayoutIds.ACTIVITY_NEWS);
      sKeys.put("layout/activity_on_demand_0", LayoutIds.ACTIVITY_ON_DEMAND);
      sKeys.put("layout/activity_schedule_0", LayoutIds.ACTIVITY_SCHEDULE);
      sKeys.put("layout/activity_splash_ad_0", LayoutIds.ACTIVITY_SPLASH_AD);
      sKeys.put("layout/activity_station_change_0", LayoutIds.ACTIVITY_STATION_CHANGE);
      sKeys.put("layout/activity_video_0", LayoutIds.ACTIVITY_VIDEO);
      sKeys.put("layout/activity_web_view_0", LayoutIds.ACTIVITY_WEB_VIEW);
      sKeys.put("layout/activity_you_tube_0", LayoutIds.ACTIVITY_YOU_TUBE);
      sKeys.put("layout/alarm_day_check_list_row_0", LayoutIds.ALARM_DAY_CHECK_LIST_ROW);
      sKeys.put("layout/area_row_0", LayoutIds.AREA_ROW);
      sKeys.put("layout/category_row_0", LayoutIds.CATEGORY_ROW);
      sKeys.put("layout/contact_item_grid_cell_0", LayoutIds.CONTACT_ITEM_GRID_CELL);
      sKeys.put("layout/drawer_station_view_0", LayoutIds.DRAWER_STATION_VIEW);
      sKeys.put("layout/fragment_action_bottom_sheet_0", LayoutIds.FRAGMENT_ACTION_BOTTOM_SHEET);
      sKeys.put("layout/fragment_alarm_settings_0", LayoutIds.FRAGMENT_ALARM_SETTINGS);
      sKeys.put("layout/fragment_alarm_settings_days_0", LayoutIds.FRAGMENT_ALARM_SETTINGS_DAYS);
      sKeys.put("layout/fragment_areas_0", LayoutIds.FRAGMENT_AREAS);
      sKeys.put("layout/fragment_categories_0", LayoutIds.FRAGMENT_CATEGORIES);
      sKeys.put("layout/fragment_contacts_0", LayoutIds.FRAGMENT_CONTACTS);
      sKeys.put("layout/fragment_default_station_selection_0", LayoutIds.FRAGMENT_DEFAULT_STATION_SELECTION);
      sKeys.put("layout/fragment_favourite_tracks_0", LayoutIds.FRAGMENT_FAVOURITE_TRACKS);
      sKeys.put("layout/fragment_frequencies_0", LayoutIds.FRAGMENT_FREQUENCIES);
      sKeys.put("layout/fragment_home_0", LayoutIds.FRAGMENT_HOME);
      sKeys.put("layout/fragment_home2_0", LayoutIds.FRAGMENT_HOME2);
      sKeys.put("layout/fragment_home2_pager_0", LayoutIds.FRAGMENT_HOME2_PAGER);
      sKeys.put("layout/fragment_news_0", LayoutIds.FRAGMENT_NEWS);
      sKeys.put("layout/fragment_news_detail_0", LayoutIds.FRAGMENT_NEWS_DETAIL);
      sKeys.put("layout/fragment_news_detail_pager_0", LayoutIds.FRAGMENT_NEWS_DETAIL_PAGER);
      sKeys.put("layout/fragment_news_feed_0", LayoutIds.FRAGMENT_NEWS_FEED);
      sKeys.put("layout/fragment_news_gallery_item_0", LayoutIds.FRAGMENT_NEWS_GALLERY_ITEM);
      sKeys.put("layout/fragment_news_search_0", LayoutIds.FRAGMENT_NEWS_SEARCH);
      sKeys.put("layout/fragment_on_demand_0", LayoutIds.FRAGMENT_ON_DEMAND);
      sKeys.put("layout/fragment_on_demand_channels_0", LayoutIds.FRAGMENT_ON_DEMAND_CHANNELS);
      sKeys.put("layout/fragment_on_demand_downloads_0", LayoutIds.FRAGMENT_ON_DEMAND_DOWNLOADS);
      sKeys.put("layout/fragment_on_demand_search_0", LayoutIds.FRAGMENT_ON_DEMAND_SEARCH);
      sKeys.put("layout/fragment_other_apps_0", LayoutIds.FRAGMENT_OTHER_APPS);
      sKeys.put("layout/fragment_record_message_0", LayoutIds.FRAGMENT_RECORD_MESSAGE);
      sKeys.put("layout/fragment_schedule_0", LayoutIds.FRAGMENT_SCHEDULE);
      sKeys.put("layout/fragment_schedule_day_0", LayoutIds.FRAGMENT_SCHEDULE_DAY);
      sKeys.put("layout/fragment_schedule_detail_0", LayoutIds.FRAGMENT_SCHEDULE_DETAIL);
      sKeys.put("layout/fragment_schedule_detail_pager_0", LayoutIds.FRAGMENT_SCHEDULE_DETAIL_PAGER);
      sKeys.put("layout/fragment_settings_0", LayoutIds.FRAGMENT_SETTINGS);
      sKeys.put("layout/fragment_sleep_timer_0", LayoutIds.FRAGMENT_SLEEP_TIMER);
      sKeys.put("layout/fragment_social_0", LayoutIds.FRAGMENT_SOCIAL);
      sKeys.put("layout/fragment_stations_0", LayoutIds.FRAGMENT_STATIONS);
      sKeys.put("layout/fragment_tracks_0", LayoutIds.FRAGMENT_TRACKS);
      sKeys.put("layout/fragment_video_0", LayoutIds.FRAGMENT_VIDEO);
      sKeys.put("layout/fragment_web_view_0", LayoutIds.FRAGMENT_WEB_VIEW);
      sKeys.put("layout/fragment_you_tube_0", LayoutIds.FRAGMENT_YOU_TUBE);
      sKeys.put("layout/fragment_you_tube_detail_0", LayoutIds.FRAGMENT_YOU_TUBE_DETAIL);
      sKeys.put("layout/fragment_you_tube_detail_pager_0", LayoutIds.FRAGMENT_YOU_TUBE_DETAIL_PAGER);
      sKeys.put("layout/fragment_you_tube_feed_0", LayoutIds.FRAGMENT_YOU_TUBE_FEED);
      sKeys.put("layout/home_content_belt_advert_0", LayoutIds.HOME_CONTENT_BELT_ADVERT);
      sKeys.put("layout/home_content_belt_catchup_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_catchup_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_catchup_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_CATCHUP_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_content_belt_news_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_news_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_news_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_NEWS_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_content_belt_od_channel_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_OD_CHANNEL_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_od_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_od_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_od_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_OD_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_content_belt_schedule_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_schedule_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_schedule_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_SCHEDULE_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_content_belt_social_item_view_0", LayoutIds.HOME_CONTENT_BELT_SOCIAL_ITEM_VIEW);
      sKeys.put("layout/home_content_belt_social_profiles_0", LayoutIds.HOME_CONTENT_BELT_SOCIAL_PROFILES);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_four_0", LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_FOUR);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_STATIONS_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_content_belt_theme_one_0", LayoutIds.HOME_CONTENT_BELT_THEME_ONE);
      sKeys.put("layout/home_content_belt_theme_three_0", LayoutIds.HOME_CONTENT_BELT_THEME_THREE);
      sKeys.put("layout/home_content_belt_theme_two_0", LayoutIds.HOME_CONTENT_BELT_THEME_TWO);
      sKeys.put("layout/home_content_belt_track_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_track_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_track_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_TRACK_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_content_belt_web_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_web_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_web_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_WEB_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_content_belt_yt_item_view_theme_one_0", LayoutIds.HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/home_content_belt_yt_item_view_theme_three_0", LayoutIds.HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/home_content_belt_yt_item_view_theme_two_0", LayoutIds.HOME_CONTENT_BELT_YT_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/home_drawer_layout_content_0", LayoutIds.HOME_DRAWER_LAYOUT_CONTENT);
      sKeys.put("layout/home_hero_default1_0", LayoutIds.HOME_HERO_DEFAULT1);
      sKeys.put("layout/home_hero_default2_0", LayoutIds.HOME_HERO_DEFAULT2);
      sKeys.put("layout/home_hero_image1_0", LayoutIds.HOME_HERO_IMAGE1);
      sKeys.put("layout/home_hero_latest_podcast1_0", LayoutIds.HOME_HERO_LATEST_PODCAST1);
      sKeys.put("layout/home_hero_layout_0", LayoutIds.HOME_HERO_LAYOUT);
      sKeys.put("layout/home_hero_now_playing1_0", LayoutIds.HOME_HERO_NOW_PLAYING1);
      sKeys.put("layout/home_hero_now_playing2_0", LayoutIds.HOME_HERO_NOW_PLAYING2);
      sKeys.put("layout/home_hero_now_playing3_0", LayoutIds.HOME_HERO_NOW_PLAYING3);
      sKeys.put("layout/home_hero_options_horizontal_0", LayoutIds.HOME_HERO_OPTIONS_HORIZONTAL);
      sKeys.put("layout/home_hero_podcasts1_0", LayoutIds.HOME_HERO_PODCASTS1);
      sKeys.put("layout/home_hero_schedule1_0", LayoutIds.HOME_HERO_SCHEDULE1);
      sKeys.put("layout/home_hero_tracks1_0", LayoutIds.HOME_HERO_TRACKS1);
      sKeys.put("layout/home_hero_video1_0", LayoutIds.HOME_HERO_VIDEO1);
      sKeys.put("layout/home_hero_weblink1_0", LayoutIds.HOME_HERO_WEBLINK1);
      sKeys.put("layout/home_two_hero_layout_0", LayoutIds.HOME_TWO_HERO_LAYOUT);
      sKeys.put("layout/home_two_hero_now_playing_0", LayoutIds.HOME_TWO_HERO_NOW_PLAYING);
      sKeys.put("layout/home_two_hero_video_0", LayoutIds.HOME_TWO_HERO_VIDEO);
      sKeys.put("layout/menu_grid_cell_0", LayoutIds.MENU_GRID_CELL);
      sKeys.put("layout/menu_list_row_0", LayoutIds.MENU_LIST_ROW);
      sKeys.put("layout/news_item_view_advert_0", LayoutIds.NEWS_ITEM_VIEW_ADVERT);
      sKeys.put("layout/news_item_view_theme_one_0", LayoutIds.NEWS_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/news_item_view_theme_three_0", LayoutIds.NEWS_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/news_item_view_theme_two_0", LayoutIds.NEWS_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/od_channel_item_theme_one_0", LayoutIds.OD_CHANNEL_ITEM_THEME_ONE);
      sKeys.put("layout/od_channel_item_theme_three_0", LayoutIds.OD_CHANNEL_ITEM_THEME_THREE);
      sKeys.put("layout/od_channel_item_theme_two_0", LayoutIds.OD_CHANNEL_ITEM_THEME_TWO);
      sKeys.put("layout/on_demand_item_theme_one_0", LayoutIds.ON_DEMAND_ITEM_THEME_ONE);
      sKeys.put("layout/on_demand_item_theme_three_0", LayoutIds.ON_DEMAND_ITEM_THEME_THREE);
      sKeys.put("layout/on_demand_item_theme_two_0", LayoutIds.ON_DEMAND_ITEM_THEME_TWO);
      sKeys.put("layout/on_demand_item_view_advert_0", LayoutIds.ON_DEMAND_ITEM_VIEW_ADVERT);
      sKeys.put("layout/other_apps_grid_cell_0", LayoutIds.OTHER_APPS_GRID_CELL);
      // The playbar tag resolves to LayoutIds.PLAYBAR, which both getDataBinder overloads accept
      // through internal id 124.
      sKeys.put("layout/playbar_0", LayoutIds.PLAYBAR);
      sKeys.put("layout/schedule_catchup_item_row_0", LayoutIds.SCHEDULE_CATCHUP_ITEM_ROW);
      sKeys.put("layout/schedule_episode_item_0", LayoutIds.SCHEDULE_EPISODE_ITEM);
      sKeys.put("layout/search_view_0", LayoutIds.SEARCH_VIEW);
      sKeys.put("layout/setting_link_row_0", LayoutIds.SETTING_LINK_ROW);
      sKeys.put("layout/setting_row_0", LayoutIds.SETTING_ROW);
      sKeys.put("layout/social_item_row_0", LayoutIds.SOCIAL_ITEM_ROW);
      sKeys.put("layout/station_item_grid_cell_0", LayoutIds.STATION_ITEM_GRID_CELL);
      sKeys.put("layout/station_switcher_0", LayoutIds.STATION_SWITCHER);
      sKeys.put("layout/toolbar_common_actions_0", LayoutIds.TOOLBAR_COMMON_ACTIONS);
      sKeys.put("layout/track_item_view_advert_0", LayoutIds.TRACK_ITEM_VIEW_ADVERT);
      sKeys.put("layout/track_item_view_theme_one_0", LayoutIds.TRACK_ITEM_VIEW_THEME_ONE);
      sKeys.put("layout/track_item_view_theme_three_0", LayoutIds.TRACK_ITEM_VIEW_THEME_THREE);
      sKeys.put("layout/track_item_view_theme_two_0", LayoutIds.TRACK_ITEM_VIEW_THEME_TWO);
      sKeys.put("layout/yt_item_theme_one_0", LayoutIds.YT_ITEM_THEME_ONE);
      sKeys.put("layout/yt_item_theme_three_0", LayoutIds.YT_ITEM_THEME_THREE);
      sKeys.put("layout/yt_item_theme_two_0", LayoutIds.YT_ITEM_THEME_TWO);
    }
  }

  /**
   * Returns null whatever id is passed, so this mapper supplies no names for binding ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}

/*
 * Exposes drawable resource ids, several of them under two or three names that hold the same id.
 * The upper-case action names (SHARE, CALL_US, WHATS_APP, TEXT_US, EMAIL_US, RECORD_MESSAGE) match
 * OptionButton's constant names. Each field copies its R.drawable value, so repointing one name
 * leaves its twins on the old drawable.
 */
package app.ids;

import com.valdavio.replicapp.kebuena.R;

/** Drawable resource ids, under the names the code reads them by. */
public final class DrawableRes {
  public static final int ic_call = R.drawable.ic_call;

  /**
   * icFeedFailed and feedFailed hold the same id.
   */
  public static final int icFeedFailed = R.drawable.ic_feed_failed;

  public static final int icNoSchedule = R.drawable.ic_no_schedule;

  public static final int icNoVideos = R.drawable.ic_no_videos;

  public static final int ic_email = R.drawable.ic_email;

  public static final int ic_notification = R.drawable.ic_notification;

  public static final int ic_record = R.drawable.ic_record;

  public static final int ic_sms = R.drawable.ic_sms;

  public static final int ic_whatsapp = R.drawable.ic_whatsapp;

  /**
   * SHARE, shareIcon and ic_share all hold ic_share's id.
   */
  public static final int SHARE = R.drawable.ic_share;

  /**
   * CALL_US through RECORD_MESSAGE reuse the ids of ic_call, ic_whatsapp, ic_sms, ic_email and
   * ic_record above, so each action icon stays the same as its lower-case twin.
   */
  public static final int CALL_US = R.drawable.ic_call;

  public static final int WHATS_APP = R.drawable.ic_whatsapp;

  public static final int TEXT_US = R.drawable.ic_sms;

  public static final int EMAIL_US = R.drawable.ic_email;

  public static final int RECORD_MESSAGE = R.drawable.ic_record;

  /**
   * ic_default_station appears only under this name.
   */
  public static final int SET_AS_DEFAULT_STATION = R.drawable.ic_default_station;
  public static final int shareIcon = R.drawable.ic_share;
  public static final int ic_share = R.drawable.ic_share;

  public static final int ic_facebook = R.drawable.ic_facebook;

  public static final int ic_twitter = R.drawable.ic_twitter;

  public static final int ic_instagram = R.drawable.ic_instagram;

  public static final int icNoSocial = R.drawable.ic_no_social;

  public static final int noNews = R.drawable.ic_no_news;

  public static final int ic_open_link = R.drawable.ic_open_link;

  public static final int placeholder = R.drawable.placeholder;

  /**
   * PLAY, DELETE, CANCEL and DOWNLOAD are each the only name for their drawable here.
   */
  public static final int PLAY = R.drawable.ic_play;

  public static final int DELETE = R.drawable.ic_delete;

  public static final int CANCEL = R.drawable.ic_cancel;

  public static final int DOWNLOAD = R.drawable.ic_download;

  public static final int feedFailed = R.drawable.ic_feed_failed;

  public static final int noPodcasts = R.drawable.ic_no_podcasts;

  public static final int empty_downloads = R.drawable.empty_downloads;

  public static final int empty_state = R.drawable.empty_state;

  /**
   * recordIcon is a third name for ic_record, alongside ic_record and RECORD_MESSAGE.
   */
  public static final int recordIcon = R.drawable.ic_record;

  public static final int recordingErrorImage = R.drawable.ic_recording_error;

  /**
   * checkboxChecked and checkedIcon share one drawable, and checkboxUnchecked and uncheckedIcon
   * share another.
   */
  public static final int checkboxChecked = R.drawable.ic_checkbox_checked;

  public static final int checkboxUnchecked = R.drawable.ic_checkbox_unchecked;

  public static final int noFavourites = R.drawable.ic_no_favourites;

  public static final int favoriteOn = R.drawable.ic_favourite_on;

  public static final int favoriteOff = R.drawable.ic_favourite_off;

  /**
   * playLight and playDark are separate drawables from PLAY.
   */
  public static final int playLight = R.drawable.ic_play_light;

  public static final int playDark = R.drawable.ic_play_dark;

  public static final int checkedIcon = R.drawable.ic_checkbox_checked;

  public static final int uncheckedIcon = R.drawable.ic_checkbox_unchecked;
  public static final int moreActive = R.drawable.ic_more_active;

  public static final int moreInactive = R.drawable.ic_more_inactive;

  /**
   * toggleOnIcon and toggleOffIcon differ from the checkbox icons; each points at its own
   * drawable.
   */
  public static final int toggleOnIcon = R.drawable.ic_toggle_on;

  public static final int toggleOffIcon = R.drawable.ic_toggle_off;

  public static final int ic_track_action = R.drawable.ic_track_action;

  public static final int ic_track_action_selected = R.drawable.ic_track_action_selected;
}

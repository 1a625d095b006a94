/*
 * Holds the app's language table and looks up one language by its code. `Languages.languages` is
 * assigned from outside, and `getLanguage` scans it for the first entry whose code matches,
 * ignoring case. Each `Language` carries a code, a name and a `Strings` object, which is a flat
 * set of nullable text fields grouped by name prefix. Every field starts as null and nothing here
 * fills them in, so readers must handle null at each level. `DEFAULT_STRINGS` is one shared
 * `Strings` whose fields all stay null.
 */
package com.renvolia.templateapp.core.languages

import java.io.Serializable

/**
 * Only the nested `Language` and `Strings` implement `Serializable`; this outer holder does not.
 */
class Languages {

    companion object {

        /**
         * Built once, when the companion is first used, by creating a throwaway `Language` and
         * calling `newStringsInstance`, so every field starts null. There is a single shared
         * instance and most of its fields are `var`, so a write through it is seen by every reader
         * of `DEFAULT_STRINGS`.
         */
        val DEFAULT_STRINGS = Language().newStringsInstance()

    }

    /**
     * Stays null until assigned; while it is null, or empty, `getLanguage` returns null for any
     * code.
     */
    var languages: ArrayList<Language>? = null

    /**
     * Walks the list in order and returns the first entry whose code equals the argument, ignoring
     * case: with entries "en" and "fr", passing "EN" returns the "en" entry. If two entries share
     * a code, only the earlier one is ever returned. A null argument returns null without
     * scanning. An entry whose code is null never matches, because the argument is non-null once
     * inside the lambda.
     */
    fun getLanguage(languageCode: String?): Language? {
        // The lambda parameters shadow the property and the argument with their non-null values,
        // so the body needs no further null checks.
        languages?.let { languages ->
            languageCode?.let { languageCode ->
                languages.forEach {
                    if (it.code.equals(languageCode, true))
                        // `forEach` is inline, so this `return` leaves `getLanguage` itself and
                        // stops the scan at the first match.
                        return it
                }
            }
        }
        // Reached in three cases: the list is null, the code is null, or no entry matched.
        return null
    }

    /**
     * Has only the implicit no-argument constructor, and all three properties are nullable and
     * mutable. An instance is therefore filled by assignment after construction, and any property
     * may still be null when it is read.
     */
    class Language : Serializable {

        /**
         * The only property `getLanguage` compares, and it does so case-insensitively.
         */
        var code: String? = null
        var name: String? = null
        /**
         * May be null even on a `Language` that `getLanguage` found, so callers need their own
         * fallback for missing text.
         */
        var strings: Strings? = null

        /**
         * Returns a new, empty `Strings` on each call. It neither reads nor sets this language's
         * `strings` property; the companion uses it only to build `DEFAULT_STRINGS`.
         */
        fun newStringsInstance(): Strings {
            return Strings()
        }

        /**
         * A flat set of nullable text values with no logic, one field per piece of text, grouped
         * by name prefix. It implements `Serializable` so that a `Language` holding one can be
         * serialized together with it. A field with no value stays null, so each use needs a
         * fallback.
         */
        class Strings : Serializable {

            var schedule_no_data: String? = null
            var tracks_no_data: String? = null
            var social_no_data: String? = null
            var rss_no_data: String? = null
            var podcasts_no_data: String? = null
            var podcasts_downloads: String? = null
            var podcasts_no_downloads: String? = null
            var podcasts_latest_episode: String? = null
            var podcasts_episodes: String? = null
            var podcasts_channel_list_episodes: String? = null
            var catchup_latest_episodes: String? = null
            var mgs_no_data: String? = null
            /**
             * Declared `val` with a null initializer, so Kotlin code can never assign it; unlike
             * the `var` fields around it, it keeps reading null after construction.
             */
            val advert: String? = null
            var remove_favourite: String? = null
            var track_added_to_favourites: String? = null
            var track_removed_from_favourites: String? = null
            var favourite_tracks_no_data: String? = null
            /**
             * The relative day words come first, then the short weekday forms from Monday to
             * Sunday, then the full weekday names in the same order. Code that picks a name by day
             * index depends on that order.
             */
            var day_today: String? = null
            var day_tomorrow: String? = null
            var day_yesterday: String? = null
            var day_mon: String? = null
            var day_tue: String? = null
            var day_wed: String? = null
            var day_thu: String? = null
            var day_fri: String? = null
            var day_sat: String? = null
            var day_sun: String? = null
            var day_monday: String? = null
            var day_tuesday: String? = null
            var day_wednesday: String? = null
            var day_thursday: String? = null
            var day_friday: String? = null
            var day_saturday: String? = null
            var day_sunday: String? = null
            var cancel: String? = null
            var ok: String? = null
            var error: String? = null
            var misc_no_connection: String? = null
            var are_you_sure: String? = null
            var options_menu_call_studio: String? = null
            var options_menu_share: String? = null
            var options_menu_open_link: String? = null
            var options_menu_email: String? = null
            var options_menu_sms: String? = null
            var options_menu_like: String? = null
            var options_menu_record_message: String? = null
            var options_menu_whatsapp: String? = null
            var share_article_text: String? = null
            var share_podcast_text: String? = null
            var share_show_text: String? = null
            var share_station_text: String? = null
            var share_track_text: String? = null
            /**
             * Like `advert`, this field and the next are `val` with a null initializer, so
             * setter-style assignment from Kotlin is not possible.
             */
            val set_default_station: String? = null
            val default_station_set: String? = null
            var menu_other_stations: String? = null
            var settings_page_title: String? = null
            var alarm_page_title: String? = null
            var android_auto_on_demand_tab: String? = null
            var android_auto_station_tab: String? = null
            var podcasts_menu_option_download_start: String? = null
            var podcasts_menu_option_download_delete: String? = null
            var podcasts_menu_option_download_cancel: String? = null
            var podcasts_menu_option_share: String? = null
            var podcasts_menu_option_play: String? = null
            var record_page_title: String? = null
            var record_press_record_start: String? = null
            var record_press_recording: String? = null
            var record_press_recording_finished: String? = null
            var record_message_terms: String? = null
            var record_message_re_record: String? = null
            var record_send: String? = null
            var header_navigation_button_live: String? = null
            var listen_live: String? = null
            var access_return_to_live: String? = null
            var access_download_button: String? = null
            var access_schedule_catchup_button: String? = null
            /**
             * The `settings_menu_` fields below cover the settings screen's options, including the
             * FM-related switches, which sit next to the `fm_` group further down.
             */
            var settings_menu_change_default_station: String? = null
            var settings_menu_option_fm_use_fm_on_startup: String? = null
            var settings_menu_option_fm_adv_settings: String? = null
            var settings_menu_option_enable_fm: String? = null
            var settings_menu_option_fm_only_on_mobile: String? = null
            var settings_menu_option_autoplay: String? = null
            var settings_menu_option_login: String? = null
            var settings_menu_option_logout: String? = null
            var settings_menu_option_terms: String? = null
            var settings_menu_option_privacy: String? = null
            var settings_menu_option_mobilehq: String? = null
            var android_automotive_privacy_policy_button: String? = null
            var android_automotive_privacy_policy_button_context: String? = null
            var podcast_search_placeholder: String? = null
            var alarm_menu_alarm: String? = null
            var alarm_menu_snooze: String? = null
            var alarm_menu_repeat: String? = null
            var alarm_menu_time: String? = null
            var alarm_repeat_none: String? = null
            var alarm_repeat_everyday: String? = null
            var alarm_repeat_weekdays: String? = null
            var alarm_repeat_weekends: String? = null
            var settings_privacy_preferences: String? = null
            var privacy_consent_title: String? = null
            var privacy_consent_message: String? = null
            var privacy_consent_message_no_tos: String? = null
            var privacy_consent_decline: String? = null
            var privacy_consent_accept: String? = null
            var privacy_consent_declined_title: String? = null
            var privacy_consent_declined_message: String? = null
            var privacy_consent_declined_message_no_tos: String? = null
            var privacy_consent_close_app: String? = null
            var privacy_consent_accept_the_following: String? = null
            var privacy_consent_location_title: String? = null
            var privacy_consent_location_message: String? = null
            var login_skip: String? = null
            var login_next: String? = null
            var login_finished: String? = null
            var login_reset: String? = null
            /**
             * The `login_` fields cover sign-in text: step buttons, per-field validation errors,
             * and separate messages for specific account-service and sign-in outcomes. Each
             * failure case has its own field, so a missing field yields null only for that case.
             */
            var login_firebase_email_address_is_already_in_use_by_another_account: String? = null
            var login_first_name_validation_error: String? = null
            var login_last_name_validation_error: String? = null
            var login_email_validation_error: String? = null
            var login_password_validation_error: String? = null
            var login_terms_validation_error: String? = null
            var login_firebase_weak_password: String? = null
            var login_firebase_invalid_password: String? = null
            var login_firebase_user_not_found: String? = null
            var login_firebase_invalid_credential: String? = null
            var login_firebase_account_disabled: String? = null
            var login_firebase_account_already_exists_with_different_credentials: String? = null
            var login_firebase_badly_formatted_email: String? = null
            var login_age_validation_error: String? = null
            var login_gender_validation_error: String? = null
            var login_dob_validation_error: String? = null
            /**
             * The six `login_google_sign_in_` fields give each sign-in outcome its own message:
             * failed, required, internal error, invalid account, in progress and canceled.
             */
            var login_google_sign_in_failed: String? = null
            var login_google_sign_in_required: String? = null
            var login_google_sign_in_internal_error: String? = null
            var login_google_sign_in_invalid_account: String? = null
            var login_google_sign_in_currently_in_progress: String? = null
            var login_google_sign_in_canceled: String? = null
            var login_network_error: String? = null
            var login_email_has_not_been_verified: String? = null
            var login_facebook_generic_error: String? = null
            var login_verify_your_email_address: String? = null
            var login_privacy_policy: String? = null
            var login_terms_of_service: String? = null
            var login_terms_and_privacy: String? = null
            var login_i_agree_to_terms_privacy: String? = null
            var login_enter_email_and_we_will_send_link_to_reset: String? = null
            var login_password_reset_email_sent: String? = null
            var login_age_hint: String? = null
            var login_can_we_get_more_details: String? = null
            var login_email_verification: String? = null
            var login_email_verification_continue: String? = null
            var login_enter_name_and_password: String? = null
            var login_enter_with_email: String? = null
            var login_enter_your_password: String? = null
            var login_forgot_your_password: String? = null
            var login_or_enter_with_email: String? = null
            var login_create_your_account: String? = null
            var login_almost_done: String? = null
            var login_send_verification_email: String? = null
            var login_ive_verified: String? = null
            var login_first_name_hint: String? = null
            var login_last_name_hint: String? = null
            var login_password_hint: String? = null
            var login_dob_hint: String? = null
            /**
             * These three options and the hint after them share the `login_` prefix with the
             * validation errors above, including `login_gender_validation_error`.
             */
            var login_male: String? = null
            var login_female: String? = null
            var login_other: String? = null
            var login_gender_hint: String? = null
            /**
             * The `fm_` fields hold text for switching between the `fm` and `ip` sources, for
             * location conditions, and for an onboarding sequence with intro, failed, switch and
             * complete steps.
             */
            var fm_switch_to_fm_tts: String? = null
            var fm_switch_to_ip_tts: String? = null
            var fm_audio_source_switch_in_progress: String? = null
            var fm_radio_available_but_no_location: String? = null
            var fm_radio_available_but_not_in_location: String? = null
            var fm_radio_fm_only_on_mobile: String? = null
            var fm_onboarding_intro: String? = null
            var fm_onboarding_failed: String? = null
            var fm_onboarding_switch: String? = null
            var fm_onboarding_complete: String? = null
            var fm_onboarding_fm_on_wifi: String? = null
            var fm_continue_onboarding: String? = null
            var fm_no_thanks_onboarding: String? = null
            var fm_onboarding_fm_or_ip_on_startup: String? = null
            /**
             * Another `val` with a null initializer, so it always reads null through Kotlin code.
             */
            val all_downloads_complete: String? = null
            var mgs_participate_button: String? = null
            var mgs_participate_free_button: String? = null
            var mgs_rules_button: String? = null
            var mgs_sms_instruction: String? = null
            var mgs_validity_period: String? = null
            /**
             * The sleep-timer labels include an off state plus minute and hour units.
             */
            var sleep_timer_off: String? = null
            var sleep_timer_minutes: String? = null
            var sleep_timer_hour: String? = null
            /**
             * The four abbreviations run from second up to day, matching the usual order of units.
             */
            var time_abbrev_second: String? = null
            var time_abbrev_minute: String? = null
            var time_abbrev_hour: String? = null
            var time_abbrev_day: String? = null
            /**
             * `aim_` entries are used as named; nothing here defines them beyond holding a
             * nullable string.
             */
            var aim_unavailable: String? = null
            var aim_login_logout_button: String? = null
            var obtaining_location: String? = null
            var notification_switch_settings: String? = null
            var home_navigation_button_see_all: String? = null
            /**
             * The `access_` fields appear to be labels for individual buttons, one field per
             * button, with the home-screen ones grouped under `access_home_`.
             */
            var access_settings_button: String? = null
            var access_back_button: String? = null
            var access_more_options: String? = null
            var access_home_see_all: String? = null
            var access_home_youtube_button: String? = null
            var access_home_twitter_button: String? = null
            var access_home_instagram_button: String? = null
            var access_home_facebook_button: String? = null
            var access_home_more_button: String? = null
            var access_home_play_button: String? = null
            var access_home_pause_button: String? = null
            var access_home_stop_button: String? = null
            var rss_search_placeholder: String? = null
            var rss_search_no_results: String? = null
            /**
             * There is a singular and a plural suffix, so the text for one result and for several
             * results can differ; a caller chooses between them by count.
             */
            var rss_search_result_suffix: String? = null
            var rss_search_results_suffix: String? = null
            var rss_search_results_error: String? = null
            /**
             * Two labels for schedule entries, one for a programme on air and one for what is now
             * playing.
             */
            var schedule_programme_onair: String? = null
            var schedule_programme_nowplaying: String? = null
            var android_tv_play: String? = null
            var android_tv_listen_live: String? = null
            var android_tv_on_live: String? = null
            var android_tv_on_demand: String? = null
            var android_tv_read_more: String? = null
            /**
             * The permission fields come as request and denied pairs for location, FM radio,
             * storage and audio recording, plus shared settings, retry and confirmation texts.
             */
            var android_permissions_settings: String? = null
            var android_permissions_retry: String? = null
            var android_permissions_confirmation: String? = null
            var android_permissions_location_request: String? = null
            var android_permissions_location_denied: String? = null
            var android_permissions_fm_radio: String? = null
            var android_permissions_fm_radio_denied: String? = null
            var android_permissions_storage_request: String? = null
            var android_permissions_storage_denied: String? = null
            var android_permissions_record_audio_request: String? = null
            var android_permissions_record_audio_denied: String? = null
        }

    }

}

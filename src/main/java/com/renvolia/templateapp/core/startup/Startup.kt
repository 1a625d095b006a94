/*
 * Holds the app's startup configuration as Gson parses it: global settings, the station list, and
 * each station's features, adverts, audio streams and bearers, with enums that map JSON strings to
 * constants. Gson fills the fields first. Then Startup.gsonPostProcess makes sure a FIREBASE
 * analytics entry exists. Station.gsonPostProcess copies a station's fields into its inherited
 * media-service state, attaches player sources, may append a BANNER advert, and appends the shared
 * downloads feature. Lookups find stations by index or by stationId and return null, empty lists,
 * 0 or a default when data is missing. Bearer frequencies are parsed only when initBearers runs,
 * so that call must come before any use of freq or getFrequency.
 */
package com.renvolia.templateapp.core.startup

import android.location.Location
import com.renvolia.framework.gson.GsonPostProcessable
import com.renvolia.templateapp.core.tracks.TrackStream
import app.controller.TemplateAppController
import app.imagekey.StationLockscreenLogoKey
import logging.logDebug
import logging.logWarning
import media.Service2
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.net.MalformedURLException
import java.util.Locale
import java.util.UUID

/**
 * Nullable fields stay null when their key is absent from the JSON. Non-null primitives keep the
 * defaults written here, so live stays true and the Boolean flags stay false unless the data sets
 * them.
 */
class Startup : GsonPostProcessable {
    var obleNoSdk: ObleNoSdk? = null
    var analytics: ArrayList<Analytics>? = null
    var androidPackageId: String? = null
    var appStore: AppStore? = null
    var area: AreaConfig? = null
    var autoplayEnabledByDefault: Boolean? = null
    var chromecastReceiver: Chromecast? = null
    var cmp: CMP? = null
    var displayAlbumArtOnLockScreen: Boolean = false
    var dynamicApiEnabled: Boolean = false
    var dynamicLink: DynamicLink? = null
    var hqStreamSettings: Boolean? = null
    var images: Images? = null
    var iosBundleId: String? = null
    var languageCode: String? = null
    var launchOnPrimaryStation: Boolean? = null
    var login: Login? = null
    var maskMenuIcons: Boolean? = null
    var nineGroupLoginSSO: NineGroupSSOLogin? = null
    var privacyConsentRequired: Boolean = false
    var privacyUrl: String? = null
    var pushNotification: PushNotification? = null
    var rating: Rating? = null
    var stationSelectionUsesLocation: Boolean = false
    var stations: ArrayList<Station>? = null
    var termsUrl: String? = null
    var userAgent: String? = null
    var userSelectDefaultStation: UserSelectDefaultStationDefinition? = null
    var live: Boolean = true

    class ConfigParam {
        var key: String? = null
        var value: Any? = null

        /**
         * Matches only String values, ignoring case, so "TRUE" and "false" pass. "yes", "1" and a
         * real Boolean do not.
         */
        fun isValueStringBoolean(): Boolean = value is String && ((value as String).lowercase() == "false" || (value as String).lowercase() == "true")

        /**
         * A string boolean is parsed, so "True" gives true, and an actual Boolean is returned
         * unchanged. Anything else gives false, including null, numbers and strings such as "yes".
         */
        fun getValueAsBoolean(): Boolean = if (isValueStringBoolean()) (value as String).toBoolean() else when (value) {
            is Boolean -> value as Boolean
            else -> false
        }
    }

    class CustomParam {
        var key: String? = null
        var value: String? = null
    }

    class Analytics {
        var accountId: String? = null
        var appId: String? = null
        var configParameters: List<ConfigParam>? = null
        var customParameters: List<CustomParam>? = null
        var enableAdvertisingFeatures: Boolean = false
        var initURL: String? = null
        var platform: String? = null
        var publisherId: String? = null
        var publisherSecret: String? = null
        var type: AnalyticsType? = null
    }

    class DynamicLink {
        /**
         * Domain prefix
         * eg: https://<YOUR-URDOMAIN>.page.link
         */
        var domainPrefix: String? = null

        /**
         * fallbackUrl
         * eg: https://<YOUR-URDOMAIN>
         */
        var fallbackUrl: String? = null
    }

    class PushNotification {
        var gcmSenderId: String? = null
        var displayPushTopicsScreen: Boolean = false
        var pushTopicsScreenTitle: String? = null
        var pushTopicsScreenDescription: String? = null
    }

    class Rating {
        var alertTitle: String? = null
        var alertMessage: String? = null
        var rateButtonText: String? = null
        var rateLaterText: String? = null
        var cancelButtonText: String? = null
        var daysUntilPrompt: Int = 0
        var usesUntilPrompt: Int = 0
        var daysBeforeReminding: Int = 0
    }

    class AudioStream {
        var type: String? = null
        var url: String? = null
        var mimeValue: String? = null
        var androidAdditionalBufferDelay: Long = 0L
        var httpRequestHeaders: HTTPRequestHeaders? = null
        var jwt: JWT? = null
        var tritonSDK: TritonSDKConfig? = null

        var playoutFeedDelay: Long = 0L

        class TritonSDKConfig : Serializable {
            var stationName: String? = null
            var mount: String? = null
            var broadcaster: String? = null
            var dist: String? = null
            var csegid: String? = null
            var ttags: String? = null

            /**
             * Splits on every comma without trimming, so "a,b" gives ["a","b"] and "a, b" gives
             * ["a"," b"]. A null or empty value gives null, not an empty array.
             */
            fun getTTags(): Array<String>? = if (!ttags.isNullOrEmpty()) ttags!!.split(",".toRegex()).toTypedArray() else null

            var bannerSize: BannerSize? = null

            class BannerSize : Serializable {
                var width: Int = 0
                var height: Int = 0
            }

        }
    }

    class HTTPRequestHeaders {
        /**
         * Gson reads and writes these two fields under the literal HTTP header names, not under
         * the property names.
         */
        @SerializedName("Referer")
        var referer: String? = null

        @SerializedName("User-Agent")
        var userAgent: String? = null
    }

    class JWT {
        var oid: String? = null
        var key: String? = null
        var header: String? = null
        var payload: String? = null
    }

    class Chromecast {
        var receiverId: String? = null
    }

    class UserSelectDefaultStationDefinition {
        var title: String? = null
    }

    class AreaConfig {
        var title: String? = null
        var description: String? = null
        var areas: List<Area>? = null
    }

    class Area {
        var id: String? = null
        var name: String? = null
        var value: String? = null
        var value2: String? = null
        var firebaseTopicId: String? = null

        override fun toString(): String {
            return "Area(id=$id, name=$name, value=$value, value2=$value2, firebaseTopicId=$firebaseTopicId)"
        }
    }

    /**
     * Null when either the area block or its list is missing.
     */
    fun getAreas(): List<Area>? = area?.areas

    interface HomeVeltaRioFeatureType

    /**
     * Each constant matches the JSON string in its annotation, which can differ from the
     * constant's name: "tracks" becomes TRACK. Under Gson's enum handling, a string not listed
     * here leaves a feature's type null, and the type-based lookups below then never match that
     * feature.
     */
    enum class FeatureType {
        @SerializedName("home")
        HOME,

        @SerializedName("home2")
        HOME2,

        @SerializedName("tracks")
        TRACK,

        @SerializedName("schedule")
        SCHEDULE,

        @SerializedName("social")
        SOCIAL,

        @SerializedName("rss")
        RSS,

        @SerializedName("web")
        WEB,

        @SerializedName("ondemand")
        ON_DEMAND,

        @SerializedName("downloads_internal")
        DOWNLOADS,

        @SerializedName("frequencies")
        FREQUENCIES,

        @SerializedName("settings")
        SETTINGS,

        @SerializedName("alarm")
        ALARM,

        @SerializedName("rate")
        RATE,

        @SerializedName("youtube")
        YOUTUBE,

        @SerializedName("apps")
        OTHER_APPS,

        @SerializedName("record")
        RECORD_AUDIO,

        @SerializedName("sleep")
        SLEEP_TIMER,

        @SerializedName("stations")
        STATIONS,

        @SerializedName("contact")
        CONTACT,

        @SerializedName("mgs")
        MGS,

        @SerializedName("favourites")
        FAVOURITES,

        @SerializedName("advert_internal")
        ADVERT_INTERNAL,

        @SerializedName("catchup")
        CATCHUP,

        @SerializedName("gardeRia")
        SOCIAL_BELT,

        @SerializedName("privacy_internal")
        PRIVACY,

        @SerializedName("terms_internal")
        TERMS;
    }

    /**
     * The annotation strings are matched case-sensitively, so "listNoIcons" and "listnoimages"
     * must appear in the JSON exactly as written. Any other spelling leaves the layout null.
     */
    enum class LayoutType {
        @SerializedName("grid")
        GRID,

        @SerializedName("list")
        LIST,

        @SerializedName("listNoIcons")
        LIST_NO_ICONS,

        @SerializedName("listnoimages")
        LIST_NO_IMAGES,

        @SerializedName("theme1")
        THEME_ONE,

        @SerializedName("theme1_noimages")
        THEME_ONE_NOIMAGES,

        @SerializedName("theme2")
        THEME_TWO,

        @SerializedName("theme3")
        THEME_THREE,

        @SerializedName("theme4")
        THEME_FOUR;
    }

    class AppStore {
        var googlePlayUrl: String? = null
    }

    class StationLocation {
        var lon: Float = 0F
        var lat: Float = 0F
    }

    class NineGroupSSOLogin : Serializable {
        var baseUrl: String? = null
        var clientId: String? = null
        var callbackUri: String? = null
    }

    class Social {
        var facebookPageUserName: String? = null
        var twitterHandle: String? = null
        var instagramId: String? = null
        var youtubeId: String? = null
    }

    class SMS {
        var number: String? = null
        var prefix: String? = null
    }

    class Contact {
        var email: String? = null
        var recordAudioEmail: String? = null
        var sms: SMS? = null
        var whatsApp: String? = null
        var telephone: String? = null
    }

    class AnalyticsCustomParameter {
        var key: String? = null
        var value: String? = null
    }

    class Bearer {
        private var id: String? = null
        /**
         * The class never assigns cost, so it holds the parsed value or 0. getLowestCostBearer
         * ranks bearers by this field.
         */
        var cost: Long = 0L
            private set
        var pi: Long = 0L
        /**
         * Only init writes freq, converting it from the private frequency string. getFrequency
         * divides it by 100.
         */
        var freq: Long = 0L
        var ecc: Long = 0L

        private var frequency: String? = null

        var band: BandType? = null
        var location: AppLocation? = null

        /**
         * Sets freq from the frequency string. A null string gives 0. A non-numeric string is
         * logged, and freq keeps its previous value. Startup.initBearers reaches every bearer
         * through each station's initBearers.
         */
        fun init() {
            try {
                freq = frequency?.toLong() ?: 0L
            } catch (nfe: NumberFormatException) {
                logWarning(this, nfe, "Could not parse frequency")
            }
        }

        /**
         * For example, after init a frequency string "10150" gives 101.5. Before init, freq is
         * still 0 and so is the result.
         */
        fun getFrequency(): Float = freq.toFloat() / 100F

        // FM specific methods
        private fun parseBearer(bearerId: String?) {
            val id = bearerId ?: return
            val idSections = id.split(":")
            if (idSections.size < 2) return
            val type = idSections[0]
            val idValue = idSections[1]
            when (type) {
                CLASS_ID_FM -> parseFMBearer(idValue)
            }
        }

        private fun parseFMBearer(bearerValue: String?) {
            val id = bearerValue ?: return
            val idSections = id.split(".")
            if (idSections.size != 3) return

            try {
                ecc = idSections[0].toLong(16)
                pi = idSections[1].toLong(16)
                freq = idSections[2].toLong()
            } catch (nfe: NumberFormatException) {
                logWarning(this, nfe, "Could not parse FM Bearer")
            }
        }


        companion object {
            const val CLASS_ID_FM = "fm"
        }
    }

    /**
     * True only when getAreas returns a list with at least one entry.
     */
    fun hasAreas(): Boolean {
        val areas = getAreas()
        return !areas.isNullOrEmpty()
    }

    fun getChromecastAppId(): String? = chromecastReceiver?.receiverId

    /**
     * Enabled exactly when the receiver block exists and its id is non-empty.
     */
    fun isChromecastEnabled(): Boolean {
        val id = getChromecastAppId()
        return when {
            id.isNullOrEmpty() -> false
            else -> true
        }
    }

    fun getAdditionalImages(): Images? = images

    fun getObleNoSDK(): ObleNoSdk? = obleNoSdk

    fun getAreaConfig(): AreaConfig? = area

    fun isPrivacyConsentRequired(): Boolean = privacyConsentRequired

    /**
     * An absent value counts as true, while the other nullable flags are read as they stand.
     */
    fun maskMenuIcons(): Boolean = maskMenuIcons ?: true

    fun googlePlayStoreUrl(): String? = appStore?.googlePlayUrl

    /**
     * A null or empty languageCode falls back to the device default. Any other code goes through
     * stringToLocale.
     */
    fun getAppLocale(): Locale? = if (languageCode.isNullOrEmpty()) Locale.getDefault() else stringToLocale(languageCode)

    /**
     * Matching ignores case, so "FR" gives Locale.FRENCH. Codes outside this list, such as "de",
     * give the device default, so only a null argument yields null. The custom locales reuse the
     * code, upper-cased, as the region: "pt" becomes Locale("pt", "PT").
     */
    fun stringToLocale(s: String?): Locale? {
        if (s == null) return null

        return when {
            s.equals("en", true) -> Locale.ENGLISH
            s.equals("el", true) -> Locale("el", "EL")
            s.equals("es", true) -> Locale("es", "ES")
            s.equals("ms", true) -> Locale("ms", "MS")
            s.equals("zh", true) -> Locale.SIMPLIFIED_CHINESE
            s.equals("ru", true) -> Locale("ru", "RU")
            s.equals("et", true) -> Locale("et", "ET")
            s.equals("fr", true) -> Locale.FRENCH
            s.equals("ja", true) -> Locale.JAPANESE
            s.equals("pt", true) -> Locale("pt", "PT")
            else -> Locale.getDefault()
        }
    }

    class Login {
        var loginApp: LoginType? = null
        var loginIdpPassword: Boolean = false
        var loginIdpFacebook: Boolean = false
        var loginIdpGoogle: Boolean = false
        var loginRegisterAge: LoginType? = null
        var loginRegisterAgeFormat: LoginAgeFormat? = null
        var loginRegisterGender: LoginType? = null
        var loginRegisterMarketing: LoginType? = null
        var loginIntroText: String? = null
        var loginRegisterMarketingText: String? = null
        var loginIdpPasswordValidationRequirement: Int = 0
        var loginScreenLogoUrl: String? = null
    }

    /**
     * Each login getter checks hasLogin before it dereferences login. The !! is only reached when
     * login is non-null.
     */
    fun getLoginAgeFormat(): LoginAgeFormat? = if (hasLogin()) login!!.loginRegisterAgeFormat else null

    fun getEmailVerificationDeadline(): Int = if (hasLogin()) login!!.loginIdpPasswordValidationRequirement else 0

    fun getLoginIntroText(): String? = if (hasLogin()) login!!.loginIntroText else null

    fun getLoginMarketingText(): String? = if (hasLogin()) login!!.loginRegisterMarketingText else null

    /**
     * The return type is nullable, but every branch gives a non-null value. The result is true
     * only when login is enabled and loginApp is REQUIRED.
     */
    fun isLoginRequired(): Boolean? = if (hasLogin()) login!!.loginApp == LoginType.REQUIRED else false

    /**
     * A login block whose loginApp is null counts as enabled, because null is not NONE. Only a
     * missing block, or loginApp NONE, turns login off.
     */
    fun hasLogin(): Boolean = if (login != null) {
        login!!.loginApp != LoginType.NONE
    } else {
        false
    }

    /**
     * True only when login is enabled and the password identity-provider flag is set. Otherwise
     * false, with no null case.
     */
    fun hasLoginIdpEmail(): Boolean = if (hasLogin()) {
        if (login!!.loginIdpPassword) {
            true
        } else {
            false
        }
    } else {
        false
    }

    /**
     * baseUrl, callbackUri and clientId must all be non-empty. Without a nineGroupLoginSSO block
     * each safe call gives null, which counts as empty, so the result is false.
     */
    fun hasNineGroupSSOLogin(): Boolean = if (nineGroupLoginSSO?.baseUrl.isNullOrEmpty() || nineGroupLoginSSO?.callbackUri.isNullOrEmpty() || nineGroupLoginSSO?.clientId.isNullOrEmpty()) {
        false
    } else {
        true
    }

    /**
     * As with hasLogin, a null loginRegisterAge is not NONE, so age counts as requested while
     * isLoginAgeRequired stays false for it.
     */
    fun isLoginAgeRequested(): Boolean? = if (hasLogin()) login!!.loginRegisterAge != LoginType.NONE else false

    fun isLoginAgeRequired(): Boolean = if (hasLogin()) login!!.loginRegisterAge == LoginType.REQUIRED else false

    /**
     * Same rule for gender: a null setting means requested but not required.
     */
    fun isLoginGenderRequested(): Boolean? = if (hasLogin()) login!!.loginRegisterGender != LoginType.NONE else false

    fun isLoginGenderRequired(): Boolean = if (hasLogin()) login!!.loginRegisterGender == LoginType.REQUIRED else false

    /**
     * Like hasLoginIdpEmail, this is true only when login is enabled and its own provider flag is
     * set. The Google check below works the same way.
     */
    fun hasLoginIdpFacebook(): Boolean = if (hasLogin()) {
        if (login!!.loginIdpFacebook) {
            true
        } else {
            false
        }
    } else {
        false
    }

    fun hasLoginIdpGoogle(): Boolean = if (hasLogin()) {
        if (login!!.loginIdpGoogle) {
            true
        } else {
            false
        }
    } else {
        false
    }

    /**
     * Same null handling as age and gender: a missing marketing setting counts as requested and
     * not required.
     */
    fun isLoginMarketingRequested(): Boolean? = if (hasLogin()) login!!.loginRegisterMarketing != LoginType.NONE else false

    fun isLoginMarketingRequired(): Boolean = if (hasLogin()) login!!.loginRegisterMarketing == LoginType.REQUIRED else false

    /**
     * label repeats each JSON name, so toString gives the serialized string. BANNER prints
     * "banner" and OBLENO_SERVER_SIDE prints "oblenoServerSide".
     */
    enum class AdvertType(private val label: String) {
        @SerializedName("splashscreen")
        SPLASH_SCREEN("splashscreen"),

        @SerializedName("TESTsplashscreen")
        TEST_SPLASH_SCREEN("TESTsplashscreen"),

        @SerializedName("audiopreroll")
        AUDIO_PREROLL("audiopreroll"),

        @SerializedName("audiomidroll")
        AUDIO_MIDROLL("audiomidroll"),

        @SerializedName("banner")
        BANNER("banner"),

        @SerializedName("native")
        NATIVE("native"),

        @SerializedName("mpu")
        MPU("mpu"),

        @SerializedName("oblenoServerSide")
        OBLENO_SERVER_SIDE("oblenoServerSide");

        override fun toString(): String = this.label
    }

    /**
     * getAdverts and the lookups built on it skip any advert whose source stays null, including
     * one whose source string is not listed here.
     */
    enum class AdvertSource {
        @SerializedName("aimadserver")
        AIM_AD_SERVER,

        @SerializedName("radioactiveadswizz")
        OBLENO,

        @SerializedName("smartadserver")
        SMART_AD_SERVER,

        @SerializedName("adtech")
        ADTECH,

        @SerializedName("dfp")
        DFP,

        @SerializedName("admob")
        ADMOB,

        @SerializedName("triton")
        TRITON,

        @SerializedName("oblenoSdk")
        OBLENO_SDK,

        @SerializedName("ima")
        IMA;
    }

    /**
     * Numeric settings arrive as strings. The getters below convert them, and the raw strings stay
     * available unchanged.
     */
    class Advert {
        var alias: String? = null
        var baseUrl: String? = null
        var customParameters: List<CustomParam>? = null
        var displayZone: Int? = null
        var formatId: String? = null
        var id: String? = null
        var insertAtIndex: String? = null
        var liveAdTag: String? = null
        var networkId: String? = null
        var onDemandAdTag: String? = null
        var pageId: String? = null
        var placementInterval: String? = null
        var platform: String? = null
        var publisherId: String? = null
        var serverHost: String? = null
        var siteId: String? = null
        var source: AdvertSource? = null
        var subNetworkId: String? = null
        var type: AdvertType? = null
        var zoneId: String? = null

        // the numeric getters fall back to 0 when the value is missing or not a number
        fun getFormatIdAsInt(): Int {
            var i = 0
            try {
                formatId?.let { i = it.toInt() }
            } catch (e: NumberFormatException) {
            }
            return i
        }

        fun getInsertAtIndexAsInt(): Int {
            var i = 0
            try {
                insertAtIndex?.let { i = it.toInt() }
            } catch (e: NumberFormatException) {
            }
            return i
        }

        fun getPlacementIntervalAsInt(): Int {
            var i = 0
            try {
                placementInterval?.let { i = it.toInt() }
            } catch (e: NumberFormatException) {
            }
            return i
        }

        fun getSiteIdAsInt(): Int {
            var i = 0
            try {
                siteId?.let { i = it.toInt() }
            } catch (e: NumberFormatException) {
            }
            return i
        }

        class CustomParam : Serializable {
            var key: String? = null
            var value: String? = null
        }
    }

    class ObleNoSdk {
        var androidPlayerId: String? = null
        var androidInstallationId: String? = null
    }

    enum class CMPType {
        @SerializedName("default")
        DEFAULT,

        @SerializedName("COMMANDERS_ACT")
        COMMANDERS_ACT,

        @SerializedName("didomi")
        DIDOMI,

        @SerializedName("sourcepoint")
        SOURCEPOINT;
    }

    class AndroidSourcePointConfig {
        var privacyManagerId: String? = null
        var accountId: Int? = null
        var siteName: String? = null
        var propertyName: String? = null
    }

    class CMP : Serializable {
        var type: CMPType? = null
        var siteId: String? = null
        var privacyId: String? = null
        var didomiAPIKey: String? = null
        var vendorListJson: String? = null
        var purposesJson: String? = null
        var tciabPubRestrictionsJson: String? = null
        var privacyJson: String? = null
        var sourcepointAndroid: AndroidSourcePointConfig? = null
    }

    /**
     * An empty feed list is reported as null, the same as a missing feature or a missing list.
     */
    fun getFeatureFeeds(feature: Station.Feature?): ArrayList<Station.Feed>? {
        val feeds = feature?.feeds

        return when {
            feeds.isNullOrEmpty() -> null
            else -> feeds
        }
    }

    /**
     * An index out of range gives null instead of throwing. feedIdx 2 on a two-feed list returns
     * null, and so does feedIdx -1.
     */
    fun getFeatureFeed(feature: Station.Feature?, feedIdx: Int): Station.Feed? {
        val feeds = feature?.feeds

        return when {
            feeds != null && feedIdx < feeds.size && feedIdx >= 0 -> feeds[feedIdx]
            else -> null
        }
    }

    /**
     * DEFAULT_THEME_1 has no annotation, so Gson matches it only by its constant name. "default"
     * maps to DEFAULT_THEME_2, which getHeroSlides and the default-image lookups treat as the
     * default slide.
     */
    enum class HeroType {
        DEFAULT_THEME_1,

        @SerializedName("default")
        DEFAULT_THEME_2,

        @SerializedName("nowplaying_theme1")
        NOW_PLAYING_THEME_1,

        @SerializedName("nowplaying_theme2")
        NOW_PLAYING_THEME_2,

        @SerializedName("nowplaying_theme3")
        NOW_PLAYING_THEME_3,

        @SerializedName("schedule_theme1")
        SCHEDULE_THEME_1,

        @SerializedName("tracks_theme1")
        TRACKS_THEME_1,

        @SerializedName("home1_video")
        VIDEO,

        @SerializedName("home2_now_playing")
        HOME_TWO_NOW_PLAYING,

        @SerializedName("home2_video")
        HOME_TWO_VIDEO,

        @SerializedName("podcasts_theme1")
        PODCASTS_THEME_1,

        @SerializedName("weblink_theme1")
        WEBLINK_THEME_1,

        @SerializedName("latestpodcast_theme1")
        LATEST_PODCAST_THEME_1,

        @SerializedName("latestnews_theme1")
        LATEST_NEWS_THEME_1,

        @SerializedName("image_theme1")
        IMAGE_THEME_1;
    }

    enum class LoginType {
        @SerializedName("none")
        NONE,

        @SerializedName("optional")
        OPTIONAL,

        @SerializedName("required")
        REQUIRED;
    }

    /**
     * shouldShowForLoginState and shouldLockForLoginState read this per feature. A null value
     * behaves like ALWAYS.
     */
    enum class LoginFeatureVisibility {
        @SerializedName("always")
        ALWAYS,

        @SerializedName("locked")
        LOCKED,

        @SerializedName("whenLoggedIn")
        WHEN_LOGGED_IN,

        @SerializedName("whenLoggedOut")
        WHEN_LOGGED_OUT;
    }

    enum class LoginAgeFormat {
        @SerializedName("dob")
        DOB,

        @SerializedName("age")
        AGE;
    }

    enum class BandType {
        @SerializedName("eu-100")
        EU_100,

        @SerializedName("japan")
        JAPAN,

        @SerializedName("us")
        US;
    }

    /**
     * radius is kept in kilometres. AppLocation.getRadiusInMeters converts it for distance checks.
     */
    class Point {
        var lat: Float = 0.toFloat()
        var lon: Float = 0.toFloat()
        var radius: Float = 0.toFloat()
    }

    class AppLocation {
        var point: Point? = null
        var country: String? = null
        var polygons: List<List<Point>>? = null

        // NB: point.radius is in km, must be converted to meters by multiplying by 1000
        fun getRadiusInMeters(): Float = (point?.radius ?: 0F) * 1000F
    }

    enum class Orientation {
        @SerializedName("device")
        DEVICE,

        @SerializedName("landscape")
        LANDSCAPE;
    }

    enum class AnalyticsType {
        @SerializedName("google")
        GOOGLE,

        @SerializedName("atInternet")
        ATINTERNET,

        @SerializedName("firebase")
        FIREBASE,

        @SerializedName("comscore")
        COMSCORE,

        @SerializedName("adobe")
        ADOBE,

        @SerializedName("adobeAM")
        ADOBE_AM,

        @SerializedName("gfkSensic")
        GFK;
    }

    enum class StyleType {
        @SerializedName("light")
        LIGHT,

        @SerializedName("dark")
        DARK;
    }

    class Images {
        var menuSettingsIconUrl: String? = null
        var menuAlarmEnabledIconUrl: String? = null
        var menuAlarmDisabledIconUrl: String? = null
    }

    /**
     * Gson fills the station from the JSON. Its gsonPostProcess then derives the inherited
     * Service2 identity and playback source from those fields.
     */
    class Station : Service2(), GsonPostProcessable {

        class Feed {
            var id: String? = null
            var title: String? = null
            var description: String? = null
            var thumbnailImageUrl: String? = null
            var url: String? = null
            var downloadParameters: String? = null
            var playParameters: String? = null
            var firebaseTopicId: String? = null
            var failed: Boolean? = null
        }

        class Link {
            var thumbnailImageUrl: String? = null
            var title: String? = null
            var url: String? = null
        }

        class Frequency {
            var name: String? = null
            var frequency: String? = null
            var location: String? = null
            var latitude: Double = 0.toDouble()
            var longitude: Double = 0.toDouble()
        }

        class App {
            var title: String? = null
            var imageUrl: String? = null
            var googleDeepLinkUrl: String? = null
            var androidPackageId: String? = null
            var googlePlayUrl: String? = null
            var appleDeepLinkUrl: String? = null
            var appleAppStoreUrl: String? = null
        }

        class Feature {
            var adverts: ArrayList<Advert>? = null
            var feeds: ArrayList<Feed>? = null
            var frequencies: ArrayList<Frequency>? = null
            var apps: ArrayList<App>? = null
            var links: ArrayList<Link>? = null
            var useNativeView: Boolean = false
            var id: String? = null
            var title: String? = null
            var description: String? = null
            var url: String? = null
            var openLinksInExternalBrowser: Boolean = false
            var videoOrientationAndroid: Orientation? = null
            var layout: LayoutType? = null
            var hmacKey: String? = null
            var apiKey: String? = null
            var searchUrl: String? = null
            var numFeedsToLoadAtStartup: Int = 0
            var rows: Int = 0
            var metadataStructure: String? = null
            var enableMetadataSync: Boolean = false
            var displaySeriesOnHomepage: Boolean = false
            var limitFeeds: Boolean = false
            var heroIconsColor: String? = null
            var excludeNowPlayingOnHomeScreen: Boolean = false

            var defaultHeroImages: List<HeroSlide>? = null

            @Transient
            var dynamicHeroImages: List<HeroSlide>? = null
            var defaultImageUrl: String? = null
            var menuImageUrl: String? = null
            var menuAlarmEnabledIconUrl: String? = null
            var menuAlarmDisabledIconUrl: String? = null
            var showOnHomePage: Boolean = false
            var swipeableOnHomePage: Boolean = false
            var showOnMenu: Boolean = false
            var showOnAndroidTV: Boolean? = null
            var type: FeatureType? = null
            var loginFeatureVisiblity: LoginFeatureVisibility? = null

            var failed: Boolean? = null

            /**
             * Searches only this feature's own adverts and returns the first of the given type.
             * Returns null for none or a missing list.
             */
            fun getAdvertByType(type: AdvertType): Advert? {
                if (adverts.isNullOrEmpty()) return null
                return adverts!!.firstOrNull { it.type == type }
            }

            /**
             * Same bounds rule as getFeatureFeed: a negative or past-the-end index returns null.
             */
            fun getFeed(i: Int): Feed? {
                feeds.apply {
                    if (this != null && i < size && i >= 0) {
                        return feeds!![i]
                    }
                }
                return null
            }

            /**
             * First feed whose id equals the argument. A feed with a null id never matches.
             */
            fun getFeedById(id: String): Feed? = feeds?.find { id == it.id }

            class HeroSlide {
                var id: String? = null
                var type: HeroType? = null
                var title: String? = null
                var url: String? = null
                var linkUrl: String? = null
                var videoUrl: String? = null

                override fun toString(): String = "HeroSlide{" +
                        "type=" + type +
                        ", title='" + title + '\''.toString() +
                        ", url='" + url + '\''.toString() +
                        ", linkUrl='" + linkUrl + '\''.toString() +
                        ", videoUrl='" + videoUrl + '\''.toString() +
                        '}'.toString()

                companion object {
                    fun getInstance() = HeroSlide()
                }

                internal fun assignId() {
                    id = UUID.randomUUID().toString()
                }
            }

            /**
             * Non-empty dynamic slides take priority; otherwise the default slides are used. When
             * the chosen list is null the result is null, and an empty list is returned unchanged.
             */
            fun getHeroSlides(): List<HeroSlide>? {
                val slides = when {
                    dynamicHeroImages.isNullOrEmpty() -> defaultHeroImages
                    else -> dynamicHeroImages
                } ?: return null

                if (slides.isEmpty()) {
                    return slides
                } else {
                    // Builds a new list on each call. For example, [default with url A,
                    // NOW_PLAYING_THEME_1 with url B, SCHEDULE_THEME_1] gives [NOW_PLAYING_THEME_1
                    // with url A, SCHEDULE_THEME_1]. Every untyped or default slide is left out,
                    // not only the first.
                    return mutableListOf<HeroSlide>().apply {
                        var defaultImageSlide: HeroSlide? = null
                        // the first slide without a type (or with the default type) holds the default image
                        defaultImageSlide = slides.firstOrNull { slide ->
                            slide.type == null || slide.type == HeroType.DEFAULT_THEME_2
                        }
                        // then we go again, through every slide (except the default one)
                        slides.forEach { slide ->
                            if (slide.type != null && slide.type != HeroType.DEFAULT_THEME_2) {
                                if (defaultImageSlide != null) {
                                    // NOW_PLAYING_THEME_3 and HOME_TWO_NOW_PLAYING keep their own
                                    // urls. The assignment below writes into the slide object
                                    // itself, so the change also shows in defaultHeroImages or
                                    // dynamicHeroImages.
                                    if (slide.type == HeroType.NOW_PLAYING_THEME_1 || slide.type == HeroType.NOW_PLAYING_THEME_2) {
                                        // now playing slides take the default image
                                        slide.url = defaultImageSlide!!.url
                                    }
                                }
                                add(slide)
                            }
                        }

                        // fallback now playing slide when only the default image is set
                        if (size == 0 && defaultImageSlide != null) {
                            // For a HOME2 feature the fallback slide is HOME_TWO_NOW_PLAYING,
                            // otherwise NOW_PLAYING_THEME_1. For example, [default with url A] on
                            // a HOME2 feature gives one HOME_TWO_NOW_PLAYING slide with url A.
                            val slide = HeroSlide().apply {
                                type = if (this@Feature.type == FeatureType.HOME2) {
                                    HeroType.HOME_TWO_NOW_PLAYING
                                } else {
                                    HeroType.NOW_PLAYING_THEME_1
                                }

                                url = defaultImageSlide!!.url
                            }

                            add(slide)
                        }
                        // Each call assigns fresh random UUIDs, so the same slide objects get
                        // different ids on every call.
                        forEach { it.assignId() }
                    }
                }
            }

            /**
             * DEFAULT_THEME_2 always takes the first default slide's url. Other types take the
             * first slide of that type and fall back to slide 0, so asking for SCHEDULE_THEME_1
             * with none configured returns slide 0's url.
             */
            fun getDefaultHeroImage(heroType: HeroType): String? = when {
                defaultHeroImages.isNullOrEmpty() -> null
                else -> when (heroType) {
                    HeroType.DEFAULT_THEME_2 -> defaultHeroImages!![0].url
                    else -> (defaultHeroImages!!.find { heroType == it.type } ?: defaultHeroImages!![0]).url
                }
            }

            // Get default image DIFFERENTIATED by HeroType
            fun getDefaultHeroSlide(heroType: HeroType?): HeroSlide? = when {
                // Unlike getDefaultHeroImage, there is no fallback to slide 0 for other types. A
                // null heroType also gives null.
                defaultHeroImages.isNullOrEmpty() || heroType == null -> null
                else -> when (heroType) {
                    HeroType.DEFAULT_THEME_2 -> defaultHeroImages!![0]
                    else -> defaultHeroImages?.find { heroType == it.type }
                }
            }

            /**
             * Passing null or an empty list makes getHeroSlides fall back to defaultHeroImages.
             */
            fun setDynamicHeroSlides(images: List<HeroSlide>?) {
                dynamicHeroImages = images
            }

            fun setHeroSlides(images: List<HeroSlide>?) {
                defaultHeroImages = images
            }

            /**
             * A missing value counts as false.
             */
            fun isShowOnAndroidTV(): Boolean = showOnAndroidTV ?: false

            /**
             * When StartupFeedRepo.hasLogin() returns false, every feature shows. Otherwise null
             * and LOCKED behave like ALWAYS, so a locked feature stays visible and
             * shouldLockForLoginState decides whether it is locked.
             */
            fun shouldShowForLoginState(isLoggedIn: Boolean): Boolean {
                if (StartupFeedRepo.hasLogin()) {
                    when (loginFeatureVisiblity) {
                        null, LoginFeatureVisibility.ALWAYS,
                        LoginFeatureVisibility.LOCKED -> return true
                        LoginFeatureVisibility.WHEN_LOGGED_IN -> return isLoggedIn
                        LoginFeatureVisibility.WHEN_LOGGED_OUT -> return !isLoggedIn
                    }
                }
                return true
            }

            /**
             * True only for a LOCKED feature while logged out and StartupFeedRepo.hasLogin() is
             * true. In that case shouldShowForLoginState still returns true, so the feature is
             * shown and locked.
             */
            fun shouldLockForLoginState(isLoggedIn: Boolean): Boolean = StartupFeedRepo.hasLogin() && loginFeatureVisiblity == LoginFeatureVisibility.LOCKED && !isLoggedIn
        }

        /**
         * The media url, mime type and persistence flag go to Service2.Source.Stream. The delay is
         * exposed through the TrackStream property.
         */
        class StationStream(
                theMediaUrl: String?,
                theMimeType: String?,
                persistPlaybackPosition: Boolean = false,
                streamTrackFeedDelay: Long = 0L
        ) : Service2.Source.Stream(theMediaUrl, theMimeType, persistPlaybackPosition), TrackStream {
            override val streamTrackFeedDelay: Long = streamTrackFeedDelay
        }

        var adverts: ArrayList<Advert>? = null
        var features: ArrayList<Feature>? = null
        var social: Social? = null
        var contact: Contact? = null
        var location: StationLocation? = null
        var audioStreams: ArrayList<AudioStream>? = null
        var primaryColor: String? = null
        var style: StyleType? = null
        var menuLayout: LayoutType? = null
        var lockScreenLogoUrl: String? = null
        var headerLogoUrl: String? = null
        var switcherSelectedLogoUrl: String? = null
        var trackRatingText: String? = null
        var stationAnalyticsId: String? = null
        var bearers: List<Bearer>? = null

        /**
         * The JSON key "id" fills this property. gsonPostProcess copies it into theId.
         */
        @SerializedName("id")
        var stationId: String? = null

        var name: String? = null
        var enableTrackRating: Boolean = false

        var stationAnalyticsCustomParameters: List<AnalyticsCustomParameter>? = null

        /**
         * Returns the value of the first parameter whose non-null key equals key. A missing or
         * empty list gives null, and so does a match whose value is null.
         */
        fun getStationAnalyticsCustomValue(key: String): String? = if (!stationAnalyticsCustomParameters.isNullOrEmpty()) {
            stationAnalyticsCustomParameters!!.firstOrNull { it.key != null && it.key == key }?.value
        } else {
            null
        }

        @Throws(MalformedURLException::class)
        override fun gsonPostProcess() {
            // Copies the parsed fields into the inherited Service2 fields. With no stationId,
            // theImageErrorRes becomes -1.
            theId = stationId
            theTitle = name
            theDescription = null
            theImageUrl = lockScreenLogoUrl
            theImageErrorRes = stationId?.let { StationLockscreenLogoKey(it).getErrorRes() } ?: -1

            val hqTritonConfig = getHQTritonSDKConfig()
            val lqTritonConfig = getLQTritonSDKConfig()

            // we add a BANNER declaration so that we can customize it
            if (hqTritonConfig != null || lqTritonConfig != null) {
                adverts?.apply {
                    add(Advert().apply {
                        type = Startup.AdvertType.BANNER
                        source = Startup.AdvertSource.TRITON
                    })
                }
            }

            var imaAdvert: Advert? = null
            // When several adverts have source IMA, the last one wins, because the loop keeps
            // overwriting imaAdvert.
            adverts?.forEach { advert ->
                if (advert.source == AdvertSource.IMA) {
                    imaAdvert = advert
                }
            }

            // Both calls receive this station and the chosen IMA advert, which may be null. A
            // Service2.Source is added only when at least one of mr and fb is non-null.
            val mr = TemplateAppController.createStationPlayer(this, imaAdvert)
            val fb = TemplateAppController.createFallbackPlayer(this, imaAdvert)

            if (mr != null || fb != null) {
                addSource(Service2.Source(mr, fb))
            }

            // Appends the single companion-level downloadsFeature, so every station's features
            // list ends with the same shared object. A station with no features list gets nothing.
            features?.add(downloadsFeature)
        }

        /**
         * Runs Bearer.init on each bearer so that freq is filled. Nothing happens for a null or
         * empty list.
         */
        fun initBearers() {
            bearers?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        it.init()
                    }
                }
            }
        }

        /**
         * Ignores position and picks the cheapest of all bearers, or null when there are none.
         */
        fun getBestAvailableBearer(): Bearer? = getLowestCostBearer(bearers)

        /**
         * Filters by range first. A null location or no bearers gives null. If none are in range,
         * the empty list also gives null, because getLowestCostBearer rejects empty input.
         */
        fun getBestAvailableBearer(location: Location?): Bearer? {
            val inRangeList = getBearersInRange(bearers, location)

            return getLowestCostBearer(inRangeList)
        }

        /**
         * Location.distanceTo returns metres and is compared with getRadiusInMeters. A 2.5 km
         * radius accepts bearers less than 2500 m away. A bearer without a location or point is
         * skipped, and a zero radius accepts nothing because the comparison is strict.
         */
        private fun getBearersInRange(bearers: List<Bearer>?, location: Location?): List<Bearer>? {
            if (!bearers.isNullOrEmpty() && location != null) {
                val list = mutableListOf<Bearer>()

                bearers.forEach { bearer ->
                    bearer.location?.apply {
                        val bearerPoint = point
                        val bearerlocation = Location("bearer location").apply {
                            latitude = bearer.location?.point?.lat?.toDouble() ?: 0.0
                            longitude = bearer.location?.point?.lon?.toDouble() ?: 0.0
                        }
                        if (bearerPoint != null && location.distanceTo(bearerlocation) < bearer.location?.getRadiusInMeters() ?: 0F) {
                            list.add(bearer)
                        }
                    }
                }

                return list
            }

            return null
        }

        /**
         * Ties keep the earliest bearer because the comparison is strict. For costs [5, 3, 3], the
         * first bearer with cost 3 is chosen.
         */
        private fun getLowestCostBearer(bearers: List<Bearer>?): Bearer? {
            if (bearers == null || bearers.isEmpty()) {
                return null
            }

            var res: Bearer? = null

            bearers.forEach { bearer ->
                if (res == null || bearer.cost < res!!.cost) {
                    res = bearer
                }
            }

            return res
        }

        /**
         * Returns the frequencies of the first FREQUENCIES feature, which may themselves be null.
         * Later FREQUENCIES features are ignored.
         */
        fun getFrequencies(): ArrayList<Frequency>? {
            if (features.isNullOrEmpty()) return null

            features?.forEach {
                if (it.type == FeatureType.FREQUENCIES) {
                    return it.frequencies
                }
            }

            return null
        }

        /**
         * Matches the type string exactly and case-sensitively. When several streams share a type,
         * the first one wins.
         */
        private fun getAudioStream(type: String): AudioStream? {
            if (audioStreams.isNullOrEmpty()) return null

            audioStreams!!.forEach {
                if (it.type != null) {
                    if (it.type!! == type) return it
                }
            }

            return null
        }

        /**
         * Each HQ and LQ getter below resolves its stream through getAudioStream with TYPE_HQ or
         * TYPE_LQ. It returns null when that stream is missing.
         */
        fun getJWTHQ(): JWT? = getAudioStream(TYPE_HQ)?.jwt

        fun getJWTLQ(): JWT? = getAudioStream(TYPE_LQ)?.jwt

        fun getHQStream(): String? = getAudioStream(TYPE_HQ)?.url

        fun getLQStream(): String? = getAudioStream(TYPE_LQ)?.url

        fun getHQTritonSDKConfig(): AudioStream.TritonSDKConfig? = getAudioStream(TYPE_HQ)?.tritonSDK

        fun getLQTritonSDKConfig(): AudioStream.TritonSDKConfig? = getAudioStream(TYPE_LQ)?.tritonSDK

        fun getHQMimeValue(): String? = getAudioStream(TYPE_HQ)?.mimeValue

        fun getLQMimeValue(): String? = getAudioStream(TYPE_LQ)?.mimeValue

        fun getHQHeaders(): HTTPRequestHeaders? = getAudioStream(TYPE_HQ)?.httpRequestHeaders

        fun getLQHeaders(): HTTPRequestHeaders? = getAudioStream(TYPE_LQ)?.httpRequestHeaders

        fun getEmail(): String? = contact?.email

        fun getRecordAudioUrl(): String? = contact?.recordAudioEmail

        val sMS: SMS?
            get() = contact?.sms

        val telephone: String?
            get() = contact?.telephone

        val whatsApp: String?
            get() = contact?.whatsApp

        val twitterHandle: String?
            get() = social?.twitterHandle

        val facebookPageUserName: String?
            get() = social?.facebookPageUserName

        val instagramId: String?
            get() = social?.instagramId

        val youtubeId: String?
            get() = social?.youtubeId

        /**
         * Both coordinates read 0 when the station has no location block.
         */
        fun getLat(): Float = if (location != null) location!!.lat else 0F

        fun getLong(): Float = if (location != null) location!!.lon else 0F

        /**
         * Each delay falls back to 0 when the stream of that type is missing.
         */
        fun getPlayoutFeedDelayHQ(): Long = getAudioStream(TYPE_HQ)?.playoutFeedDelay ?: 0L

        fun getPlayoutFeedDelayLQ(): Long = getAudioStream(TYPE_LQ)?.playoutFeedDelay ?: 0L

        fun getAdditionalBufferDelayHQ(): Long = getAudioStream(TYPE_HQ)?.androidAdditionalBufferDelay ?: 0L

        fun getAdditionalBufferDelayLQ(): Long = getAudioStream(TYPE_LQ)?.androidAdditionalBufferDelay ?: 0L

        /**
         * Returns every feature with the type, in list order. The result is an empty list, never
         * null.
         */
        fun getFeatureByType(featureType: FeatureType): List<Feature> {
            val list = mutableListOf<Feature>()

            features?.forEach {
                if (featureType == it.type) {
                    list.add(it)
                }
            }

            return list
        }

        fun getFeatureById(id: String): Feature? = features?.find { id == it.id }

        /**
         * Uses the companion lookup on this station's features. A missing features list gives
         * false.
         */
        fun supportsMGS(): Boolean = Startup.getFeature(FeatureType.MGS, features) != null

        companion object {
            const val TYPE_HQ = "hq"
            const val TYPE_LQ = "lq"
        }
    }

    /**
     * 0 when the station list is missing.
     */
    fun getNumberOfStations(): Int = if (stations != null) stations!!.size else 0

    /**
     * Out-of-range or negative indexes return null instead of throwing.
     */
    fun getStation(stationIdx: Int): Station? = if (stations != null && stationIdx >= 0 && stationIdx < stations!!.size) {
        stations!![stationIdx]
    } else {
        null
    }

    fun getStationById(id: String): Station? = stations?.find { id == it.stationId }

    /**
     * Returns -1 for a missing or empty list and, through indexOf, for a station not in the list.
     */
    fun getIndexForStation(content: Station?): Int = when {
        stations.isNullOrEmpty() -> -1
        else -> stations!!.indexOf(content)
    }

    /**
     * An out-of-range index gives "#FFFFFF", but an in-range station without primaryColor gives
     * null.
     */
    fun getPrimaryColor(stationIdx: Int): String? = if (stations != null && stationIdx >= 0 && stationIdx < stations!!.size) {
        stations!![stationIdx].primaryColor
    } else {
        "#FFFFFF"
    }

    fun getMenuLayout(stationIdx: Int): LayoutType? = getStation(stationIdx)?.menuLayout

    fun getTwitterHandle(stationIdx: Int): String? = getStation(stationIdx)?.twitterHandle

    fun getLockScreenLogo(stationIdx: Int): String? = getStation(stationIdx)?.lockScreenLogoUrl

    fun getFrequencies(stationIdx: Int): ArrayList<Station.Frequency>? = getStation(stationIdx)?.getFrequencies()

    fun getCyreZo(stationIdx: Int): ArrayList<Station.Feature>? = getStation(stationIdx)?.features

    fun getFeaturesForStation(id: String): List<Station.Feature> = getStationById(id)?.features ?: ArrayList()

    /**
     * The apps of the first OTHER_APPS feature of the station at that index. Null when the
     * station, its features or that feature is missing.
     */
    fun getOtherApps(stationIdx: Int): ArrayList<Station.App>? = getFeature(FeatureType.OTHER_APPS, getCyreZo(stationIdx))?.apps

    fun getMenuSettingsIconUrl(): String? = images?.menuSettingsIconUrl

    fun getMenuAlarmEnabledIconUrl(): String? = images?.menuAlarmEnabledIconUrl

    fun getMenuAlarmDisabledIconUrl(): String? = images?.menuAlarmDisabledIconUrl

    fun getGCMSenderId(): String? = pushNotification?.gcmSenderId

    /**
     * Filters the result of getAdverts, so only adverts with a source count, and feature-level
     * adverts are included. An unknown station gives an empty list.
     */
    fun getAdvertByType(type: AdvertType, stationId: String): List<Advert> {
        val adverts = getAdverts(stationId) ?: return emptyList()

        val list = mutableListOf<Advert>()
        adverts.forEach {
            if (it.type == type) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Unlike getAdverts, this scans only the station-level adverts at that index. It returns the
     * first id whose type matches and whose source is set.
     */
    fun getAdvertId(type: AdvertType, stationIdx: Int): String? {
        getStation(stationIdx)?.adverts?.forEach { advert ->
            if (advert.type == type && advert.source != null) {
                return advert.id
            }
        }
        return null
    }

    // collects the station's adverts and its features' adverts that have a source
    fun getAdverts(stationId: String): ArrayList<Advert>? {
        val station = getStationById(stationId)
        if (station == null) {
            return null
        }

        // Station adverts come first, then each feature's adverts in feature order. An unknown
        // station gives null, while a known station without adverts gives an empty list.
        val list = ArrayList<Advert>()
        station.adverts?.forEach {
            if (it.source != null) {
                list.add(it)
            }
        }
        station.features?.forEach { feature ->
            feature.adverts?.forEach {
                if (it.source != null) {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Always returns a list. An unknown station or no match gives an empty one.
     */
    fun getAdvertsBySource(source: AdvertSource, stationId: String): ArrayList<Advert> {
        val adverts = getAdverts(stationId)
        val list = ArrayList<Advert>()
        if (adverts == null) {
            return list
        }

        adverts.forEach {
            if (it.source == source) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Only entries whose platform is null or "android" qualify. The first match is kept, because
     * return@apply leaves the loop as soon as found is set.
     */
    fun getAnalytics(type: AnalyticsType): Analytics? {
        var res: Analytics? = null

        analytics?.apply {
            var found = false

            forEach {
                if (it.platform == null || it.platform == "android") {
                    if (it.type == type) {
                        res = it
                        found = true
                    }
                }

                if (found) return@apply
            }
        }

        return res
    }

    /**
     * False when no GOOGLE entry qualifies for this platform.
     */
    fun googleAdvertisingFeaturesEnabled(): Boolean {
        val analytics = getAnalytics(AnalyticsType.GOOGLE)

        return when (analytics) {
            null -> false
            else -> analytics.enableAdvertisingFeatures
        }
    }

    /**
     * Afterwards analytics is non-null and holds a FIREBASE entry. JSON without analytics ends up
     * with one FIREBASE entry whose platform is null, which getAnalytics(FIREBASE) then finds.
     */
    override fun gsonPostProcess() {
        var firebaseAnalytics: Analytics? = null

        analytics = (analytics ?: arrayListOf()).apply {
            forEach {
                if (it.type == AnalyticsType.FIREBASE) {
                    firebaseAnalytics = it
                }
            }

            // add in missing firebase analytics
            if (firebaseAnalytics == null) {
                add(Analytics().apply {
                    type = AnalyticsType.FIREBASE
                })
            }
        }
    }

    /**
     * Must run before any code reads Bearer.freq or getFrequency. It does nothing when there are
     * no stations.
     */
    fun initBearers() {
        val stations = stations
        if (stations.isNullOrEmpty()) return

        stations.forEach { it.initBearers() }
    }

    companion object {
        /**
         * A mutable list shared by every Startup instance, filled with six hero types by the init
         * block below.
         */
        var stationMetadataHeroTypes: ArrayList<HeroType> = arrayListOf()
        /**
         * A single instance that every station's gsonPostProcess appends. A change to it shows in
         * all stations.
         */
        val downloadsFeature = Station.Feature().apply {
            type = FeatureType.DOWNLOADS
            loginFeatureVisiblity = LoginFeatureVisibility.ALWAYS
        }

        init {
            stationMetadataHeroTypes.apply {
                add(HeroType.NOW_PLAYING_THEME_1)
                add(HeroType.SCHEDULE_THEME_1)
                add(HeroType.TRACKS_THEME_1)
                add(HeroType.NOW_PLAYING_THEME_2)
                add(HeroType.HOME_TWO_NOW_PLAYING)
                add(HeroType.NOW_PLAYING_THEME_3)
            }
        }

        /**
         * Returns the first feature of the given type. A null type or null list gives null.
         */
        fun getFeature(type: FeatureType?, features: ArrayList<Station.Feature>?): Station.Feature? {
            if (type == null || features == null) return null

            features.apply {
                forEach {
                    if (it.type == type) return it
                }
            }

            return null
        }
    }

    /**
     * Returns true as soon as any station's HQ or LQ url contains either placeholder; each
     * station's HQ url is checked before its LQ url. Returns false with no stations. Each HQ url
     * is logged at debug level.
     */
    fun checkStationUrlsForLatLonParameters(): Boolean {
        logDebug(this, "checkStationUrlsForLatLonParameters()")

        val stations = stations ?: return false

        stations.forEach { station ->
            val streamUrl = station.getHQStream()
            logDebug(this, "streamUrl: $streamUrl")
            if (streamUrl != null && (streamUrl.contains("#LAT#") || streamUrl.contains("#LON#"))) {
                return true
            }

            val lqStreamUrl = station.getLQStream()
            if (lqStreamUrl != null && (lqStreamUrl.contains("#LAT#") || lqStreamUrl.contains("#LON#"))) {
                return true
            }
        }
        return false
    }
}

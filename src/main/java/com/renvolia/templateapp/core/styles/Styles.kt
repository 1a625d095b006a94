/*
 * Holds the colours, font sizes and opacities used across the app's screens, grouped as one
 * default style plus optional light and dark variants. Each variant is an instance of the nested
 * abstract Style. Style keeps one nullable backing field per value, and each getter turns an unset
 * String into "" and an unset Float into 0f, so readers never receive null. The subclasses differ
 * only in the StyleType they report. Nothing here fills the fields or chooses between variants;
 * values arrive through the public setters, and readers take them from whichever Style instance
 * they hold.
 */
package com.renvolia.templateapp.core.styles

import java.io.Serializable

/**
 * Styles does not itself implement Serializable, unlike the nested Style. Only individual Style
 * objects can go through Java serialization, not this container.
 */
class Styles {

    /**
     * Starts as a fresh StyleLight with every field unset, so each getter on it reads "" or 0f
     * until values are assigned. Because its declared type is StyleLight, a StyleDark or
     * StyleDefault instance cannot be stored here.
     */
    var defaultStyle: StyleLight = StyleLight()
    /**
     * Null until assigned. This class does not fall back to defaultStyle when it is null, so
     * callers must handle that case themselves.
     */
    var light: StyleLight? = null
    /**
     * Same contract as light: it starts as null, and there is no automatic fallback to
     * defaultStyle or to light.
     */
    var dark: StyleDark? = null

    /**
     * Has only two values. StyleDefault reports LIGHT too, so type alone cannot tell StyleLight
     * and StyleDefault apart.
     */
    enum class StyleType { LIGHT, DARK }

//region Style
    abstract class Style : Serializable {

        /**
         * Each subclass supplies this through a getter with no backing field. It is therefore
         * computed on each read and is not part of the serialized state of a Style.
         */
        abstract val type: StyleType

        /**
         * Every String property below follows this pattern: the backing field stays null until
         * set, and the getter returns field ?: "". For example, after loginBackgroundColor = null,
         * a read gives "". A value set explicitly to "" reads exactly like an unset one, so a
         * caller cannot tell the two apart through the getter.
         */
        var loginBackgroundColor: String? = null
            get() = field ?: ""
        /**
         * Every Float property uses the same scheme with 0f. An unset font size reads as 0f,
         * identical to an explicit zero. A caller that wants its own fallback size must treat 0f
         * as "missing" itself.
         */
        var loginTextHeadingOneFontSize: Float? = null
            get() = field ?: 0f
        var loginTextHeadingOneColor: String? = null
            get() = field ?: ""
        var loginTextHeadingTwoFontSize: Float? = null
            get() = field ?: 0f
        var loginTextHeadingTwoColor: String? = null
            get() = field ?: ""
        var loginNextButtonFontSize: Float? = null
            get() = field ?: 0f
        var loginNextButtonTextColor: String? = null
            get() = field ?: ""
        var loginTextTermsFontSize: Float? = null
            get() = field ?: 0f
        var loginTextTermsColor: String? = null
            get() = field ?: ""
        var loginIdpButtonFontSize: Float? = null
            get() = field ?: 0f
        var loginIdpButtonColor: String? = null
            get() = field ?: ""
        var loginIdpButtonTextColor: String? = null
            get() = field ?: ""
        var loginTextFieldColor: String? = null
            get() = field ?: ""

        var iosStatusBarStyle: String? = null
            get() = field ?: ""

        // Backgrounds and general colours
        var primaryBackgroundColor: String? = null
            get() = field ?: ""
        /**
         * Independent of primaryBackgroundColor. No getter in Style falls back from one property
         * to another, so leaving this unset reads "" even when the primary colour is set.
         */
        var secondaryBackgroundColor: String? = null
            get() = field ?: ""
        var settingsPageBackgroundColor: String? = null
            get() = field ?: ""
        var highlightedTextColor: String? = null
            get() = field ?: ""
        var highlightedPanelColor: String? = null
            get() = field ?: ""
        var progressIndicatorBackgroundColor: String? = null
            get() = field ?: ""
        /**
         * An unset opacity reads as 0f rather than any neutral value. Code that applies it
         * directly gets 0f whenever the style leaves it out.
         */
        var highlightedPanelOpacity: Float? = null
            get() = field ?: 0f

        // Menu bar
        var menuIconOpacity: Float? = null
            get() = field ?: 0f
        var menuFontSize: Float? = null
            get() = field ?: 0f
        var menuTextColor: String? = null
            get() = field ?: ""
        var menuIconColor: String? = null
            get() = field ?: ""

        // Menu grid
        var menuGridSelectedColor: String? = null
            get() = field ?: ""
        /**
         * A separate field from menuGridSelectedColor, with no link between them. Each must be
         * assigned on its own, and reading one never reflects the other.
         */
        var menuGridSelectedColorSolid: String? = null
            get() = field ?: ""
        var menuGridIconColor: String? = null
            get() = field ?: ""
        var menuGridTextColor: String? = null
            get() = field ?: ""
        var menuGridFontSize: Float? = null
            get() = field ?: 0f
        var menuGridUnselectedColor: String? = null
            get() = field ?: ""

        // Overlays
        var nowPlayingOverlayOpacity: Float? = null
            get() = field ?: 0f
        var podcastOverlayOpacity: Float? = null
            get() = field ?: 0f
        var podcastSelectedOverlayOpacity: Float? = null
            get() = field ?: 0f

        // Menu stations
        var menuStationBackgroundColor: String? = null
            get() = field ?: ""
        /**
         * Like every opacity here, an unset value reads as 0f, the same as the font sizes. The
         * colour above it and this opacity are set and read independently.
         */
        var menuStationBackgroundOpacity: Float? = null
            get() = field ?: 0f
        var menuOtherStationsBackgroundColor: String? = null
            get() = field ?: ""
        var menuOtherStationsBackgroundOpacity: Float? = null
            get() = field ?: 0f

        // Cards
        var cardThemeBackgroundColor: String? = null
            get() = field ?: ""

        // Page headers
        var pageHeaderTextColor: String? = null
            get() = field ?: ""
        var pageHeaderButtonFontSize: Float? = null
            get() = field ?: 0f

        // Section headers
        var sectionHeaderFontSize: Float? = null
            get() = field ?: 0f
        var sectionHeaderTextColor: String? = null
            get() = field ?: ""

        // Lists
        var listTitleFontSize: Float? = null
            get() = field ?: 0f
        var listTitleTextColor: String? = null
            get() = field ?: ""
        /**
         * The Inverse variants are stored separately from their plain counterparts. If only
         * listTitleTextColor is set, listTitleTextColorInverse still reads "".
         */
        var listTitleTextColorInverse: String? = null
            get() = field ?: ""
        var comingUpTitleFontSize: Float? = null
            get() = field ?: 0f
        var comingUpTitleTextColor: String? = null
            get() = field ?: ""
        var comingUpTitleTextColorInverse: String? = null
            get() = field ?: ""
        var rssTitleFontSize: Float? = null
            get() = field ?: 0f
        var rssTitleTextColor: String? = null
            get() = field ?: ""
        var rssTitleTextColorInverse: String? = null
            get() = field ?: ""
        var onDemandChannelDescriptionFontColor: String? = null
            get() = field ?: ""
        var onDemandChannelDescriptionFontSize: Float? = null
            get() = field ?: 0f
        var onDemandChannelEpisodeFontColor: String? = null
            get() = field ?: ""
        var onDemandChannelEpisodeFontSize: Float? = null
            get() = field ?: 0f
        var trackTitleFontSize: Float? = null
            get() = field ?: 0f
        var trackTitleTextColor: String? = null
            get() = field ?: ""
        /**
         * Same pairing rule as the other Inverse fields: setting trackTitleTextColor leaves this
         * one unset, and it reads "".
         */
        var trackTitleTextColorInverse: String? = null
            get() = field ?: ""
        var trackArtistFontSize: Float? = null
            get() = field ?: 0f
        var trackArtistTextColor: String? = null
            get() = field ?: ""
        var trackArtistTextColorInverse: String? = null
            get() = field ?: ""
        var listDescriptionFontSize: Float? = null
            get() = field ?: 0f
        var listDescriptionTextColor: String? = null
            get() = field ?: ""
        var listDescriptionTextColorInverse: String? = null
            get() = field ?: ""
        var listErrorTextColor: String? = null
            get() = field ?: ""
        var listErrorFontSize: Float? = null
            get() = field ?: 0f
        var listSeparatorColor: String? = null
            get() = field ?: ""
        var listDetailFontSize: Float? = null
            get() = field ?: 0f
        var listDetailTextColor: String? = null
            get() = field ?: ""

        // Settings
        var settingsTableBackgroundColor: String? = null
            get() = field ?: ""
        var settingsTextColor: String? = null
            get() = field ?: ""
        var settingsFontSize: Float? = null
            get() = field ?: 0f

        // Areas
        var areasPageBackgroundColor: String? = null
            get() = field ?: ""
        var areasTableBackgroundColor: String? = null
            get() = field ?: ""
        var areaDescriptionFontSize: Float? = null
            get() = field ?: 0f
        var areaDescriptionTextColor: String? = null
            get() = field ?: ""

        // ActionSheet
        var actionSheetTitleFontSize: Float? = null
            get() = field ?: 0f
        var actionSheetTitleFontColor: String? = null
            get() = field ?: ""
        var actionSheetSubTitleFontSize: Float? = null
            get() = field ?: 0f
        var actionSheetSubTitleFontColor: String? = null
            get() = field ?: ""
        var actionSheetRowTitleFontSize: Float? = null
            get() = field ?: 0f
        var actionSheetRowTitleFontColor: String? = null
            get() = field ?: ""

        // Block labels
        var blockLabelFontSize: Float? = null
            get() = field ?: 0f
        var blockLabelTextColor: String? = null
            get() = field ?: ""

        // Home carousel
        var homeCarouselOnAirTextColor: String? = null
            get() = field ?: ""
        var homeCarouselShowTextColor: String? = null
            get() = field ?: ""
        /**
         * Float with the 0f fallback. Assigning null later restores the 0f read, because the
         * setter accepts null and the getter substitutes the default.
         */
        var homeCarouselShowFontSize: Float? = null
            get() = field ?: 0f

        // Home sections
        var homeSeeAllFontSize: Float? = null
            get() = field ?: 0f

        // Privacy
        var privacyBodyTextColor: String? = null
            get() = field ?: ""
        var privacyBodyFontSize: Float? = null
            get() = field ?: 0f
        var privacyHeaderTextColor: String? = null
            get() = field ?: ""
        var privacyHeaderFontSize: Float? = null
            get() = field ?: 0f
        var privacyButtonFontSize: Float? = null
            get() = field ?: 0f
        var privacyButtonTextColor: String? = null
            get() = field ?: ""
        var privacyPrimaryBackground: String? = null
            get() = field ?: ""
        /**
         * Typed and defaulted like the colour fields, despite the missing Color suffix: an unset
         * value reads "".
         */
        var privacySecondaryBackground: String? = null
            get() = field ?: ""

        // Recording
        var recordMediumFontSize: Float? = null
            get() = field ?: 0f
        var recordLargeFontSize: Float? = null
            get() = field ?: 0f
        var recordDisclaimerFontSize: Float? = null
            get() = field ?: 0f
        var recordSubTitleTextColor: String? = null
            get() = field ?: ""
        var recordDisclaimerTextColor: String? = null
            get() = field ?: ""
        var recordCountdownFontSize: Float? = null
            get() = field ?: 0f
        var recordCountdownTextColor: String? = null
            get() = field ?: ""
        var recordTitleTextColor: String? = null
            get() = field ?: ""

        // RSS
        var rssDateTextColor: String? = null
            get() = field ?: ""
        var rssDateFontSize: Float? = null
            get() = field ?: 0f
        var rssDetailTitleTextColor: String? = null
            get() = field ?: ""
        var rssDetailTitleFontSize: Float? = null
            get() = field ?: 0f
        var rssDetailBackgroundColor: String? = null
            get() = field ?: ""
        var rssDetailDateTextColor: String? = null
            get() = field ?: ""
        var rssDetailDateFontSize: Float? = null
            get() = field ?: 0f
        var rssDetailBodyTextColor: String? = null
            get() = field ?: ""
        var rssDetailBodyFontSize: Float? = null
            get() = field ?: 0f

        // Player
        var playerBackgroundColor: String? = null
            get() = field ?: ""
        var playerImageBackgroundColor: String? = null
            get() = field ?: ""
        var fmOnboardingTextColor: String? = null
            get() = field ?: ""
        var fmOnboardingFontSize: Float? = null
            get() = field ?: 0f
        var fmOnboardingButtonTextColor: String? = null
            get() = field ?: ""
        var fmOnboardingButtonFontSize: Float? = null
            get() = field ?: 0f
        var playerTitleTextColor: String? = null
            get() = field ?: ""
        var playerTitleFontSize: Float? = null
            get() = field ?: 0f
        var playerSubtitleTextColor: String? = null
            get() = field ?: ""
        var playerSubtitleFontSize: Float? = null
            get() = field ?: 0f
        var playerTimeTextColor: String? = null
            get() = field ?: ""
        var playerTimeFontSize: Float? = null
            get() = field ?: 0f

        // Sleep timer
        var sleepTimerClockTextColor: String? = null
            get() = field ?: ""
        /**
         * Although its name ends in TextSize rather than FontSize, it is a Float with the same 0f
         * fallback as the font-size fields.
         */
        var sleepTimerClockTextSize: Float? = null
            get() = field ?: 0f

        // Search results
        var searchResultsQueryTextColor: String? = null
            get() = field ?: ""
        var searchResultsQueryFontSize: Float? = null
            get() = field ?: 0f

        // Shows
        var showTimeTextColor: String? = null
            get() = field ?: ""
        var showTimeFontSize: Float? = null
            get() = field ?: 0f
        var showNameTextColor: String? = null
            get() = field ?: ""
        var showNameFontSize: Float? = null
            get() = field ?: 0f
        var showDescriptionTextColor: String? = null
            get() = field ?: ""
        var showDescriptionFontSize: Float? = null
            get() = field ?: 0f

        // Social
        var socialTitleFontSize: Float? = null
            get() = field ?: 0f
        var socialTitleTextColor: String? = null
            get() = field ?: ""
        var socialTimeFontSize: Float? = null
            get() = field ?: 0f
        var socialTimeTextColor: String? = null
            get() = field ?: ""
        var socialBodyTextColor: String? = null
            get() = field ?: ""
        var socialBodyFontSize: Float? = null
            get() = field ?: 0f

        // Schedule days
        var scheduleDayOfWeekFontSize: Float? = null
            get() = field ?: 0f
        var scheduleDayOfWeekTextColor: String? = null
            get() = field ?: ""
        /**
         * The selected and unselected day colours are independent fields. An unset selected colour
         * reads "" rather than reusing scheduleDayOfWeekTextColor.
         */
        var scheduleDayOfWeekSelectedTextColor: String? = null
            get() = field ?: ""
        var scheduleDayOfMonthFontSize: Float? = null
            get() = field ?: 0f
        var scheduleDayOfMonthTextColor: String? = null
            get() = field ?: ""
        var scheduleDayOfMonthSelectedTextColor: String? = null
            get() = field ?: ""

        // Coming up
        var comingUpTimeTextColor: String? = null
            get() = field ?: ""
        var comingUpTimeTextColorInverse: String? = null
            get() = field ?: ""
        /**
         * A new property added to Style should keep the nullable field plus defaulting getter.
         * Otherwise its reads would no longer be null-free like every other getter in this class.
         */
        var comingUpTimeFontSize: Float? = null
            get() = field ?: 0f

    }

    /**
     * Adds nothing beyond the LIGHT tag and inherits every field. A StyleLight and a StyleDark
     * given identical assignments read identical values from every property except type.
     */
    class StyleLight : Style() {
        override val type: StyleType
            get() = StyleType.LIGHT
    }

    /**
     * Reports DARK and otherwise matches StyleLight field for field. Any visual difference between
     * the two comes only from the values assigned to each instance.
     */
    class StyleDark : Style() {
        override val type: StyleType
            get() = StyleType.DARK
    }

    /**
     * Also reports LIGHT, so code that branches on type treats it exactly as a light style. Only a
     * check on the concrete class separates it from StyleLight.
     */
    class StyleDefault : Style() {
        override val type: StyleType
            get() = StyleType.LIGHT
    }
//endregion Style

}

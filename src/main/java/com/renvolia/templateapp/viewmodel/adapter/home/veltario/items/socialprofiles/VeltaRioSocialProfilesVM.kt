/*
 * Builds up to four social profile links from handles held on TemplateAppController and reports
 * the chosen one to the Listener. bind reads each handle and creates a SocialProfile with the
 * matching platform, or leaves that profile null when the handle is null. Each open method
 * forwards its profile only when it exists and a view is attached. bind must therefore run before
 * any open call.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.socialprofiles

import app.controller.TemplateAppController
import com.renvolia.templateapp.core.languages.Languages
import observable.BaseViewModel2
import social.SocialProfile

class VeltaRioSocialProfilesVM : BaseViewModel2<VeltaRioSocialProfilesVM.Listener>() {

    //region vars
    lateinit var strings: Languages.Language.Strings

    var twitterProfile: SocialProfile? = null
        private set

    var facebookProfile: SocialProfile? = null
        private set

    var instagramProfile: SocialProfile? = null
        private set

    var youtubeProfile: SocialProfile? = null
        private set
    //endregion vars

    //region methods
    fun bind() {
        // Every call recomputes all four profiles, so a handle that has become null clears the
        // profile built for it earlier.
        TemplateAppController.let { c ->
            val twitterHandle = c.twitterHandle
            twitterProfile =
                if (twitterHandle != null) SocialProfile(twitterHandle, SocialProfile.Platform.TWITTER) else null
            val facebookUserName = c.facebookPageUserName
            facebookProfile =
                if (facebookUserName != null) SocialProfile(facebookUserName, SocialProfile.Platform.FACEBOOK) else null
            val instagramId = c.instagramId
            instagramProfile =
                if (instagramId != null) SocialProfile(instagramId, SocialProfile.Platform.INSTAGRAM) else null
            val youTubeId = c.youtubeId
            youtubeProfile =
                if (youTubeId != null) SocialProfile(youTubeId, SocialProfile.Platform.YOUTUBE) else null
        }
    }

    /**
     * The four open methods share this pattern: a null profile, because bind has not run or the
     * handle is missing, makes the tap a no-op.
     */
    fun openFacebook() {
        facebookProfile?.let { p ->
            view?.onProfileSelected(p)
        }
    }

    fun openInstagram() {
        instagramProfile?.let { p ->
            view?.onProfileSelected(p)
        }
    }

    fun openTwitter() {
        twitterProfile?.let { p ->
            view?.onProfileSelected(p)
        }
    }

    fun openYoutube() {
        youtubeProfile?.let { p ->
            view?.onProfileSelected(p)
        }
    }

    //endregion methods

    interface Listener : BaseViewModel2.BaseView<VeltaRioSocialProfilesVM> {
        fun onProfileSelected(profile: SocialProfile)
    }

}

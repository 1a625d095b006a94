/*
 * Holds the display values for one social post; bind fills them from the post and from the
 * app-wide style and language strings, so style and strings can only be read after bind.
 */
package com.renvolia.templateapp.viewmodel.adapter.social

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2
import app.controller.TemplateAppController
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import app.settings.model.ColorCode

class SocialItemVM : BaseViewModel2<Any>() {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode

    private var item: SocialItem? = null

    var imageUrl: String? = null
        private set
    var timeFromNow: String? = null
        private set
    var text: String? = null
        private set

    fun bind(item: SocialItem) {
        this.style = TemplateAppController.style
        this.strings = LanguagesFeedRepo.strings
        this.item = item
        imageUrl = item.imageUrl
        // Left null when the post has no publish time; strings must already be set, which the line
        // above does.
        timeFromNow = item.publishTime?.let { time -> item.getTimeFromNow(time, strings) }
        text = item.text
    }

    override fun release() {
        super.release()
    }

}

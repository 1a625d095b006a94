/*
 * Extension functions that bind an accent colour, hint text and a query listener onto
 * AIMSearchView. The colour and hint functions find the appcompat SearchView's inner views by
 * their library ids and restyle each one that is present. A null colour or hint leaves the view
 * unchanged.
 */
package app.ui.bindings

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.valdavio.replicapp.kebuena.R
import com.renvolia.framework.mvvvm.view.AIMSearchView
import drawable.DrawableTinter

fun AIMSearchView.applyAccentColor(accent: Int?) {

    accent ?: return

    // The magnifier, search, close, voice and go icons each receive the accent colour.
    val magImage: ImageView? =  findViewById(androidx.appcompat.R.id.search_mag_icon)
    tintIcon(magImage, accent)

    val magImage2: ImageView? = findViewById(androidx.appcompat.R.id.search_button)
    tintIcon(magImage2, accent)

    val magImage3: ImageView? = findViewById(androidx.appcompat.R.id.search_close_btn)
    tintIcon(magImage3, accent)

    val magImage4: ImageView? =  findViewById(androidx.appcompat.R.id.search_voice_btn)
    tintIcon(magImage4, accent)

    val magImage5: ImageView? = findViewById(androidx.appcompat.R.id.search_go_btn)
    tintIcon(magImage5, accent)

    // The hint text and the plate background use the fixed search_view_hint colour resource, so
    // only the icons and the typed text take the accent colour.
    val hintColor = ContextCompat.getColor(context, R.color.search_view_hint)

    val searchEditText = findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
    searchEditText?.setHintTextColor(hintColor)

    val plate: View? = findViewById(androidx.appcompat.R.id.search_plate)
    plate?.background?.let { DrawableTinter.tint(it, hintColor) }

    searchEditText?.setTextColor(accent)
}

fun AIMSearchView.applyHintText(hint: String?) {
    hint ?: return

    // The hint is styled through applyTextStyle in the platform's darker grey, whatever the accent
    // colour is.
    val searchEditText = findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
    applyTextStyle(
            searchAutoComplete = searchEditText,
            tintInt = ContextCompat.getColor(context, android.R.color.darker_gray),
            fontTagValue = hint
    )
}

fun AIMSearchView.setSearchListener(listener: SearchListener?) {
    setListener(listener)
}

package app.ui.bindings

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.renvolia.framework.mvvvm.R
import com.renvolia.framework.mvvvm.view.AIMSearchView
import drawable.DrawableTinter

fun AIMSearchView.applyAccentColor(accent: Int?) {

    accent ?: return

    val magImage: ImageView? =  findViewById(R.id.search_icon_1)
    tintIcon(magImage, accent)

    val magImage2: ImageView? = findViewById(R.id.search_icon_2)
    tintIcon(magImage2, accent)

    val magImage3: ImageView? = findViewById(R.id.search_icon_3)
    tintIcon(magImage3, accent)

    val magImage4: ImageView? =  findViewById(R.id.search_icon_4)
    tintIcon(magImage4, accent)

    val magImage5: ImageView? = findViewById(R.id.search_icon_5)
    tintIcon(magImage5, accent)

    val hintColor = ContextCompat.getColor(context, R.color.search_view_hint)

    val searchEditText: SearchView.SearchAutoComplete = findViewById(R.id.search_src_text)
    searchEditText.setHintTextColor(hintColor)

    val plate: View? = findViewById(androidx.appcompat.R.id.search_plate)
    plate?.background?.let { DrawableTinter.tint(it, hintColor) }

    searchEditText.setTextColor(accent)
}

fun AIMSearchView.applyHintText(hint: String?) {
    hint ?: return

    val searchEditText: SearchView.SearchAutoComplete = findViewById(R.id.search_src_text)
    applyTextStyle(
            view = searchEditText,
            textColor = ContextCompat.getColor(context, android.R.color.darker_gray),
            text = hint
    )
}

fun AIMSearchView.setSearchListener(listener: SearchListener?) {
    setListener(listener)
}

/*
 * Static setters that assign primary color, localized strings and style directly to a
 * NewsDetailFragmentVM's fields, letting code outside the view model fill them in. Each setter
 * writes one field and keeps no state of its own.
 */
package app.viewmodel.news;

import app.settings.model.ColorCode;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM;

public final class NewsDetailFragmentVMBinder {
    public static void setPrimaryColor(NewsDetailFragmentVM newsDetailFragmentVM, ColorCode value) {
        newsDetailFragmentVM.primaryColor = value;
    }

    public static void setStrings(NewsDetailFragmentVM newsDetailFragmentVM, Languages.Language.Strings value) {
        newsDetailFragmentVM.strings = value;
    }

    public static void setStyle(NewsDetailFragmentVM newsDetailFragmentVM, Styles.Style value) {
        newsDetailFragmentVM.style = value;
    }
}

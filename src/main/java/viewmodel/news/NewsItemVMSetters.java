/*
 * Static setters that write directly into a NewsItemVM's fields: setItemInfo puts its ColorCode
 * into primaryColor, while setStrings and setStyle fill strings and style. Each call overwrites
 * the field, null included.
 */
package viewmodel.news;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;

import app.settings.model.ColorCode;

public final class NewsItemVMSetters {
  public static void setItemInfo(NewsItemVM instance, ColorCode itemInfo) {
    instance.primaryColor = itemInfo;
  }

  public static void setStrings(NewsItemVM instance, Languages.Language.Strings strings) {
    instance.strings = strings;
  }

  public static void setStyle(NewsItemVM instance, Styles.Style style) {
    instance.style = style;
  }
}

/*
 * Gives the fully qualified NewsListItemVM class name as a string.
 */
package viewmodel.news;

public final class NewsListItemVMName {
  public static String getName() {
    return "com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM";
  }
}

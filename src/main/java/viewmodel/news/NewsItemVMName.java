/*
 * Gives the fully qualified class name of NewsItemVM as a string.
 */
package viewmodel.news;

public final class NewsItemVMName {
  public static String getName() {
    return "com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM";
  }
}

/*
 * Returns the fully qualified class name of NewsDetailFragmentVM as a literal string.
 */
package app.viewmodel.news;

public final class NewsDetailFragmentVMName {
    public static String className() {
        return "com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM";
    }
}

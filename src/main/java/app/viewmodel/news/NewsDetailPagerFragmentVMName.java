/*
 * Returns the fully qualified class name of NewsDetailPagerFragmentVM as a literal string.
 */
package app.viewmodel.news;

public final class NewsDetailPagerFragmentVMName {
    public static String className() {
        return "com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM";
    }
}

/*
 * Static setter that writes a style directly into a NewsDetailPagerFragmentVM's style field from
 * outside the view model.
 */
package app.viewmodel.news;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM;

public final class NewsDetailPagerFragmentVMBinder {
    public static void setStyle(NewsDetailPagerFragmentVM newsDetailPagerFragmentVM, Styles.Style value) {
        newsDetailPagerFragmentVM.style = value;
    }
}

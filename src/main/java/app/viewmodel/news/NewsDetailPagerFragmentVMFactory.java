/*
 * Creates a new NewsDetailPagerFragmentVM on every call, so each caller gets its own instance.
 */
package app.viewmodel.news;

import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM;

import provider.Provider;

public final class NewsDetailPagerFragmentVMFactory implements Provider {
    public static NewsDetailPagerFragmentVM create() {
        return new NewsDetailPagerFragmentVM();
    }
}

/*
 * Supplies a fresh NewsDetailFragmentVM on each create call, without setting any of its fields.
 */
package app.viewmodel.news;

import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM;

import provider.Provider;

public final class NewsDetailFragmentVMFactory implements Provider {
    public static NewsDetailFragmentVM create() {
        return new NewsDetailFragmentVM();
    }
}

package app.viewmodel.news;

import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM;

import javax.inject.Provider;

public final class NewsDetailFragmentVMFactory implements Provider {
    public static NewsDetailFragmentVM create() {
        return new NewsDetailFragmentVM();
    }
}

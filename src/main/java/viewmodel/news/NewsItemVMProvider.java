package viewmodel.news;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;

import javax.inject.Provider;

public final class NewsItemVMProvider implements Provider {
  public static NewsItemVM create() {
    return new NewsItemVM();
  }
}

/*
 * Builds a fresh NewsItemVM through its no-argument constructor on every call.
 */
package viewmodel.news;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;

import provider.Provider;

public final class NewsItemVMProvider implements Provider {
  public static NewsItemVM create() {
    return new NewsItemVM();
  }
}

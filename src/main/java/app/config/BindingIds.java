package app.config;

import app.ids.BR;

/** Ids of the fields the debug tools' layouts bind, under the names their bindings read them by (see {@link BR}). */
public final class BindingIds {
  public static final int _all = BR._all;

  public static final int viewModel = BR.viewModel;

  private BindingIds() {
  }
}

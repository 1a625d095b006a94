package app.ids;

import android.view.View;

import com.valdavio.replicapp.kebuena.R;

/** Values the bindings set on views: top margins (dimension resource ids) and app bar visibilities. */
public final class DimensionValues {
  public static final int appBarMargin = R.dimen.app_bar_margin;

  public static final int collapsedMargin = R.dimen.collapsed_margin;

  public static final int idle = View.VISIBLE;

  public static final int loading = View.GONE;
}

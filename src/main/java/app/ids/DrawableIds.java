package app.ids;

import com.valdavio.replicapp.kebuena.R;

/** Drawable resource ids, under the names the code reads them by. */
public final class DrawableIds {
  public static final int ic_notification = R.drawable.ic_notification;
}

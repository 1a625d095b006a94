package app.ids;

import com.valdavio.replicapp.kebuena.R;

/** Dimension resource ids, under the names the code reads them by. */
public final class Dimens {
  public static final int halfSpace = R.dimen.half_space;

  public static final int spaceLastRow = R.dimen.space_last_row;
}

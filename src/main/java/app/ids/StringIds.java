package app.ids;

import com.valdavio.replicapp.kebuena.R;

/** String resource ids, under the names the code reads them by. */
public final class StringIds {
  public static final int app_name = R.string.app_name;

  public static final int deep_link_base_url = R.string.deep_link_base_url;

  public static final int DRAWER_OPEN = R.string.drawer_open;

  public static final int DRAWER_CLOSE = R.string.drawer_close;

  public static final int you_tube_api_key = R.string.you_tube_api_key;
}

package lanviria;

import com.valdavio.replicapp.kebuena.R;

/** Layout resource ids of the partner SSO login, under the names the code reads them by. */
public final class LoginLayoutIds {
  public static final int activityLoginWebView = R.layout.activity_login_web_view;

  public static final int activity_login_web_view = R.layout.activity_login_web_view;

  public static final int loginWebView = R.layout.login_web_view;

  private LoginLayoutIds() {
  }
}

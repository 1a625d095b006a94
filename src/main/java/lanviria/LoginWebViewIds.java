package lanviria;

import com.valdavio.replicapp.kebuena.R;

/** View ids of the partner SSO login web view. */
public final class LoginWebViewIds {
  public static final int progressBar = R.id.progressBar;

  public static final int webView = R.id.webView;

  private LoginWebViewIds() {
  }
}

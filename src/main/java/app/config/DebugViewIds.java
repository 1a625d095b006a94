package app.config;

import com.valdavio.replicapp.kebuena.R;

/** Layout resource ids of the debug tools' pages, under the names the code reads them by. */
public final class DebugViewIds {
  public static final int fragmentDebugDialog = R.layout.fragment_debug_dialog;

  public static final int fragmentDebugHome = R.layout.fragment_debug_home;

  public static final int fragmentDialogLogin = R.layout.fragment_dialog_login;

  public static final int loginLayout = R.layout.fragment_dialog_login;

  private DebugViewIds() {
  }
}

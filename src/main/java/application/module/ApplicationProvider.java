package application.module;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;

/**
 * Holds the context from which the application is resolved.
 */
public final class ApplicationProvider {
  private final Context context;

  public ApplicationProvider(Context context) {
    this.context = context;
  }

  /**
   * Package-private, so only classes in application.module, such as ApplicationModule, can resolve
   * the Application here.
   */
  Application getApplication() {
    return Contexts.getApplication(context);
  }
}

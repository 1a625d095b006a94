/*
 * Supplies the Application resolved by an ApplicationProvider, with the result routed through
 * Checks.checkNotNull.
 */
package application.module;

import android.app.Application;

import checks.Checks;
import provider.Provider;

public final class ApplicationModule implements Provider {
  public static Application provideApplication(ApplicationProvider wrapper) {
    return Checks.checkNotNull(wrapper.getApplication());
  }
}

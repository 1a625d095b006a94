/*
 * Declares the single call that injects dependencies into a given Application.
 */
package app.inject;

import com.valdavio.replicapp.kebuena.Application;

public interface ApplicationInjector {
    void injectApplication(Application application);
}

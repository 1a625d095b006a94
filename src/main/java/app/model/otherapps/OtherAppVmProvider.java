/*
 * Supplies the other-app view model's class name as a Provider<String>, passed through
 * Checks.check.
 */
package app.model.otherapps;

import checks.Checks;

import javax.inject.Provider;

public final class OtherAppVmProvider implements Provider<String> {

    @Override
    public String get() {
        return className();
    }

    public static String className() {
        return Checks.check(OtherAppVmClassName.className());
    }
}

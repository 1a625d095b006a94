/*
 * Supplies the view model's class name through Provider<String>, reading it from the class-name
 * holder and passing it through Checks.check.
 */
package app.model.ondemandsearch;

import checks.Checks;

import javax.inject.Provider;

public final class OnDemandSearchFragmentVmProvider implements Provider<String> {

    @Override
    public String get() {
        return className();
    }

    public static String className() {
        return Checks.check(OnDemandSearchFragmentVmClassName.className());
    }
}

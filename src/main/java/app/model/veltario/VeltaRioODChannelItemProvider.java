/*
 * Supplies that channel item class name through Provider<String>, passing it through Checks.check
 * on each call.
 */
package app.model.veltario;

import checks.Checks;

import javax.inject.Provider;

public final class VeltaRioODChannelItemProvider implements Provider<String> {

    @Override
    public String get() {
        return className();
    }

    public static String className() {
        return Checks.check(VeltaRioODChannelItemClassName.className());
    }
}

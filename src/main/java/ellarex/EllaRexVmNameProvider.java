/*
 * Returns the class name from EllaRexVmClassName, passed through Checks.checkNotNull.
 */
package ellarex;

import checks.Checks;
import provider.Provider;

public final class EllaRexVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(EllaRexVmClassName.getClassName());
    }
}

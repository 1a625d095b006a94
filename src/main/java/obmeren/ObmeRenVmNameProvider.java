/*
 * Returns the class name from ObmeRenVmName, passed through Checks.checkNotNull.
 */
package obmeren;

import checks.Checks;
import provider.Provider;

public final class ObmeRenVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(ObmeRenVmName.getClassName());
    }
}

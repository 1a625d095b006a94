package obmeren;

import checks.Checks;
import providers.Provider;

public final class ObmeRenVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(ObmeRenVmName.getClassName());
    }
}

package obmeren;

import checks.Checks;
import javax.inject.Provider;

public final class ObmeRenVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(ObmeRenVmName.getClassName());
    }
}

package ellarex;

import checks.Checks;
import providers.Provider;

public final class EllaRexVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(EllaRexVmClassName.getClassName());
    }
}

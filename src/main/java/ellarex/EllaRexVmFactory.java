package ellarex;

import com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM;

import providers.Provider;

public final class EllaRexVmFactory implements Provider {

    public static EllaRexActivityVM create() {
        return new EllaRexActivityVM();
    }
}

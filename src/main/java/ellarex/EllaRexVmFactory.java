/*
 * Creates a new EllaRexActivityVM with its no-argument constructor on each call.
 */
package ellarex;

import com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM;

import provider.Provider;

public final class EllaRexVmFactory implements Provider {

    public static EllaRexActivityVM create() {
        return new EllaRexActivityVM();
    }
}

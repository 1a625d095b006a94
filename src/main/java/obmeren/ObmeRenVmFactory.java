/*
 * Creates a new ObmeRenVM with its no-argument constructor on each call.
 */
package obmeren;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM;

import provider.Provider;

public final class ObmeRenVmFactory implements Provider {

    public static ObmeRenVM create() {
        return new ObmeRenVM();
    }
}

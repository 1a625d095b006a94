/*
 * Provider whose get() and static create() each construct a new other-app view model.
 */
package app.model.otherapps;

import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;

import javax.inject.Provider;

public final class OtherAppVmFactory implements Provider<OtherAppVM> {
    public OtherAppVM get() {
        return create();
    }

    public static OtherAppVM create() {
        return new OtherAppVM();
    }
}

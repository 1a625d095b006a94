/*
 * Provider whose static create() returns a new DefaultStationSelectionFragmentVM on every call,
 * built with its no-argument constructor.
 */
package app.viewmodel.defaultstation;

import com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM;

import provider.Provider;

public final class DefaultStationSelectionViewModelCreator implements Provider {
    public static DefaultStationSelectionFragmentVM create() {
        return new DefaultStationSelectionFragmentVM();
    }
}

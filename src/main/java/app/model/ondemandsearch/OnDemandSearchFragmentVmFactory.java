/*
 * Provider that builds a new on-demand search fragment view model with its no-argument constructor
 * on every get(); create() does the same without an instance.
 */
package app.model.ondemandsearch;

import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM;

import javax.inject.Provider;

public final class OnDemandSearchFragmentVmFactory implements Provider<OnDemandSearchFragmentVM> {
    public OnDemandSearchFragmentVM get() {
        return create();
    }

    public static OnDemandSearchFragmentVM create() {
        return new OnDemandSearchFragmentVM();
    }
}

/*
 * Contract that HiltFragmentBase casts its generated component to when injecting an
 * InjectableFragment.
 */
package app.hilt.fragment2;

public interface FragmentInjector {

    void inject(InjectableFragment frag);

}

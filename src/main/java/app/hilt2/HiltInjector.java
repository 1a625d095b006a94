/*
 * Component entry point that HiltFragment.inject uses to inject a fragment.
 */
package app.hilt2;

public interface HiltInjector {
    void injectFragment2(InjectedFragment unsafeCasted2);
}

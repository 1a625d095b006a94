/*
 * Declares the inject call that HiltFragment casts its generated component to.
 */
package app.hilt;

public interface FragmentInjector {

    void inject(RecordMessageFragment fragment);
}

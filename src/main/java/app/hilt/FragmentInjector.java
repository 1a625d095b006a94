package app.hilt;

public interface FragmentInjector {

    void inject(InjectedFragment fragment);
}

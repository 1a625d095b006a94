/*
 * Builds presenters from six injected providers. get() takes one value from each provider and
 * passes them to the static provide(), which hands them in the same order to the presenter's
 * constructor. create() only wraps the factory's constructor. No state besides the providers is
 * kept, so every get() produces a new presenter.
 */
package app.consent3;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<Presenter> {
    private final Provider<NetworkInfo> networkInfoProvider;

    private final Provider<AppConfig> appConfigProvider;

    private final Provider<UserSession> userSessionProvider;

    private final Provider<Environment2> environmentProvider;

    private final Provider<Database> databaseProvider;

    private final Provider<VendorPurposeStore> vendorPurposeStoreProvider;

    public PresenterFactory(Provider<NetworkInfo> networkInfoProvider,
            Provider<AppConfig> appConfigProvider,
            Provider<UserSession> userSessionProvider,
            Provider<Environment2> environmentProvider,
            Provider<Database> databaseProvider,
            Provider<VendorPurposeStore> vendorPurposeStoreProvider) {
        this.networkInfoProvider = networkInfoProvider;
        this.appConfigProvider = appConfigProvider;
        this.userSessionProvider = userSessionProvider;
        this.environmentProvider = environmentProvider;
        this.databaseProvider = databaseProvider;
        this.vendorPurposeStoreProvider = vendorPurposeStoreProvider;
    }

    public static PresenterFactory create(Provider<NetworkInfo> networkInfoProvider,
            Provider<AppConfig> appConfigProvider,
            Provider<UserSession> userSessionProvider,
            Provider<Environment2> environmentProvider,
            Provider<Database> databaseProvider,
            Provider<VendorPurposeStore> vendorPurposeStoreProvider) {
        return new PresenterFactory(networkInfoProvider, appConfigProvider, userSessionProvider, environmentProvider, databaseProvider, vendorPurposeStoreProvider);
    }

    @Override
    public Presenter get() {
        // The providers are read left to right, matching provide()'s parameter order. If one
        // throws, the later ones are never called and no presenter is built.
        return provide(networkInfoProvider.get(), appConfigProvider.get(), userSessionProvider.get(), environmentProvider.get(), databaseProvider.get(), vendorPurposeStoreProvider.get());
    }

    /**
     * Every parameter type is distinct, so reordering the arguments fails to compile rather than
     * mixing up dependencies.
     */
    public static Presenter provide(NetworkInfo networkInfo, AppConfig appConfig, UserSession userSession, Environment2 environment, Database database, VendorPurposeStore vendorPurposeStore) {
        return new Presenter(networkInfo, appConfig, userSession, environment, database, vendorPurposeStore);
    }
}

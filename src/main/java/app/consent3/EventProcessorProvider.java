/*
 * Builds a Processor through a javax.inject Provider from five dependency providers. get()
 * resolves config, store, formatter, environment and mapper in that order and passes them to the
 * static createProcessor. That method calls the Processor constructor directly, so every get()
 * yields a new Processor rather than a shared one.
 */
package app.consent3;

import javax.inject.Provider;

/**
 * Creates a new {@link Processor} from the current dependencies.
 */
public final class EventProcessorProvider implements Provider<Processor> {
  private final Provider<AppConfig> config;
  private final Provider<Store> store;
  private final Provider<Formatter> formatter;
  private final Provider<Environment2> environment;
  /**
   * Supplies a UserIdStore, which is handed to Processor as its fifth constructor argument.
   */
  private final Provider<UserIdStore> mapper;

  public EventProcessorProvider(
          Provider<AppConfig> config,
          Provider<Store> store,
          Provider<Formatter> formatter,
          Provider<Environment2> environment,
          Provider<UserIdStore> mapper) {
    this.config = config;
    this.store = store;
    this.formatter = formatter;
    this.environment = environment;
    this.mapper = mapper;
  }

  public static Processor createProcessor(
          AppConfig config,
          Store store,
          Formatter formatter,
          Environment2 environment,
          UserIdStore mapper) {
    // No null check is needed here, since a constructor call never yields null.
    return new Processor(config, store, formatter, environment, mapper);
  }

  public static EventProcessorProvider create(
          Provider<AppConfig> config,
          Provider<Store> store,
          Provider<Formatter> formatter,
          Provider<Environment2> environment,
          Provider<UserIdStore> mapper) {
    return new EventProcessorProvider(config, store, formatter, environment, mapper);
  }

  @Override
  public Processor get() {
    return createProcessor(
          config.get(),
          store.get(),
          formatter.get(),
          environment.get(),
          mapper.get());
  }
}

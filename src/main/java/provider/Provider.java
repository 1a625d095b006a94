package provider;

/**
 * Marks a class that provides one binding of the app's components (a module's provider method or a factory).
 */
public interface Provider {
}

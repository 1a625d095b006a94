/*
 * Lists the HTTP methods GET and HEAD, each carrying its method token as a string.
 */
package http;

/**
 * HTTP Method
 */
public enum HttpMethod {

    /**
     * {@code GET}
     */
    GET("GET"),

    /**
     * {@code HEAD}
     */
    HEAD("HEAD");

    public final String value;

    HttpMethod(final String value) {
        this.value = value;
    }

    /**
     * Returns the stored token; for both constants it matches name().
     */
    @Override
    public String toString() {
        return value;
    }
}

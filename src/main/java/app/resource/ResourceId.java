/*
 * Holds resource identifiers: a literal app name ID and the ID of the bundled raw resource.
 */
package app.resource;

public final class ResourceId {

    public static final int app_name = 2131886118;

    public static final int resourceId = app.R.raw.bundled_resources;

}

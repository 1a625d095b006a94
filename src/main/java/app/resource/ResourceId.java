package app.resource;

public final class ResourceId {

    public static final int app_name = 2131886118;

}

/*
 * Holds one layout resource identifier as a public compile-time constant.
 */
package androidauto.manager;

public final class ResIds {

    public static final int layoutId = 2131623966;

}

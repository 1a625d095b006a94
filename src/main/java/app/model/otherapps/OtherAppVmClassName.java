/*
 * Returns the other-app view model's fully qualified class name as a literal.
 */
package app.model.otherapps;

public final class OtherAppVmClassName {
    public static String className() {
        return "com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM";
    }

}

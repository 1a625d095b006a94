/*
 * Returns the fully qualified class name of Tracks1VM as a literal string.
 */
package app.viewmodel.tracks;

public final class Tracks1VMName {
    public static String className() {
        return "com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM";
    }
}

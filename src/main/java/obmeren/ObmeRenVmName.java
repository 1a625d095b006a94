/*
 * Returns a fixed, fully qualified class name for the ObmeRen view model.
 */
package obmeren;

public final class ObmeRenVmName {

    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM";
    }
}

/*
 * Returns a fixed, fully qualified class name for the EllaRex activity view model.
 */
package ellarex;

public final class EllaRexVmClassName {

    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM";
    }
}

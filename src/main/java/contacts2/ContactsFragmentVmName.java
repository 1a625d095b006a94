/*
 * Returns a fixed, fully qualified class name for the contacts view model.
 */
package contacts2;

public final class ContactsFragmentVmName {

    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.fragment.contacts.ContactsFragmentVM";
    }
}

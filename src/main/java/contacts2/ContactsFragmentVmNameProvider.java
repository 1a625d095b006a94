/*
 * Returns the contacts view-model class name from ContactsFragmentVmName, passed through
 * Checks.checkNotNull.
 */
package contacts2;

import checks.Checks;
import provider.Provider;

public final class ContactsFragmentVmNameProvider implements Provider {

    public static String getClassName() {
        return Checks.checkNotNull(ContactsFragmentVmName.getClassName());
    }
}

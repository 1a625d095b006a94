/*
 * Derives a lookup key by passing the view model's class name through Checks.keyOf.
 */
package app.viewmodel.news;

import checks.Checks;
import provider.Provider;

public final class NewsDetailFragmentVMKey implements Provider {
    public static String className() {
        return Checks.keyOf(NewsDetailFragmentVMName.className());
    }
}

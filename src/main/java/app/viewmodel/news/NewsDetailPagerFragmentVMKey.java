/*
 * Derives a lookup key by passing the pager view model's class name through Checks.keyOf.
 */
package app.viewmodel.news;

import checks.Checks;
import provider.Provider;

public final class NewsDetailPagerFragmentVMKey implements Provider {
    public static String className() {
        return Checks.keyOf(NewsDetailPagerFragmentVMName.className());
    }
}

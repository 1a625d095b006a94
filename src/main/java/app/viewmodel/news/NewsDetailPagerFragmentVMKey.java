package app.viewmodel.news;

import keys.Checks;
import javax.inject.Provider;

public final class NewsDetailPagerFragmentVMKey implements Provider {
    public static String className() {
        return Checks.keyOf(NewsDetailPagerFragmentVMName.className());
    }
}

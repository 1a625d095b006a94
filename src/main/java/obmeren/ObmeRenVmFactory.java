package obmeren;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM;

import providers.Provider;

public final class ObmeRenVmFactory implements Provider {

    public static ObmeRenVM create() {
        return new ObmeRenVM();
    }
}

package obmeren;

import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM;

import javax.inject.Provider;

public final class ObmeRenVmFactory implements Provider {

    public static ObmeRenVM create() {
        return new ObmeRenVM();
    }
}

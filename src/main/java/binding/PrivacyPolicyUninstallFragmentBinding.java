/*
 * Abstract binding for the uninstall privacy screen that holds three views and the current
 * PrivacyPolicyUninstallFragmentVM, which a subclass sets through setVm.
 */
package binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM;

public abstract class PrivacyPolicyUninstallFragmentBinding extends ViewDataBinding {
    public final AIMImageView imageView;
    public final AimTextView titleView;
    public final AimTextView bodyView;

    protected PrivacyPolicyUninstallFragmentVM mVm;

    /**
     * localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
     * uses. The three views are stored as given.
     */
    protected PrivacyPolicyUninstallFragmentBinding(Object component, View root, int localFieldCount, AIMImageView imageView, AimTextView titleView, AimTextView bodyView) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.bodyView = bodyView;
    }

    public abstract void setVm(@Nullable PrivacyPolicyUninstallFragmentVM vm);

    /**
     * Returns null until a subclass stores a view model in mVm.
     */
    @Nullable
    public PrivacyPolicyUninstallFragmentVM getVm() {
        return mVm;
    }

}

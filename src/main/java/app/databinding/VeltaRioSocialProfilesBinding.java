/*
 * Abstract data-binding class for the social profiles item with no view fields, only a nullable
 * view model left for the concrete subclass to store through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.socialprofiles.VeltaRioSocialProfilesVM;

public abstract class VeltaRioSocialProfilesBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected VeltaRioSocialProfilesVM viewModel;

    /**
     * Passes its arguments unchanged to ViewDataBinding.
     */
    protected VeltaRioSocialProfilesBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId) {
        super(bindingComponent, root, localFieldId);
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    VeltaRioSocialProfilesVM adapter);

}

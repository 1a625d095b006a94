/*
 * Abstract data-binding class for the alarm days fragment layout: it holds no view references,
 * only a nullable view model that a concrete subclass stores through its setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.alarmsettingsdays.AlarmSettingsDaysFragmentVM;

public abstract class AlarmSettingsDaysFragmentBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected AlarmSettingsDaysFragmentVM viewModel;

    /**
     * Passes all three arguments unchanged to ViewDataBinding.
     */
    protected AlarmSettingsDaysFragmentBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId) {
        super(bindingComponent, root, localFieldId);
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    AlarmSettingsDaysFragmentVM adapter);

}

/*
 * Abstract base for the alarm settings screen binding. It keeps final references to the eight
 * views a subclass passes in, two of them nested SwitchItemBinding instances, plus a nullable
 * view-model field that subclasses fill through setViewModel and getViewModel reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMTimePickerDialog;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.AlarmSettingsFragmentVM;

public abstract class AlarmSettingsFragmentBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final AIMImageView artwork;
    @NonNull
    public final SwitchItemBinding contentActions;
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final LinearLayout bottomPanel;
    @NonNull
    public final SwitchItemBinding footerActions;
    @NonNull
    public final AIMTimePickerDialog mboundView9;
    @NonNull
    public final AimTextView mboundView4;
    @NonNull
    public final AimTextView mboundView5;
    // variables
    @Nullable
    protected AlarmSettingsFragmentVM viewModel;

    /**
     * Passes localFieldCount on to ViewDataBinding, which sizes its table of observed fields from
     * it. The views are then stored as given and, being final, can never be reassigned.
     */
    protected AlarmSettingsFragmentBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull AIMImageView artwork
            , @NonNull SwitchItemBinding contentActions
            , @NonNull LinearLayout topPanel
            , @NonNull LinearLayout bottomPanel
            , @NonNull SwitchItemBinding footerActions
            , @NonNull AIMTimePickerDialog mboundView9
            , @NonNull AimTextView mboundView4
            , @NonNull AimTextView mboundView5) {
        super(bindingComponent, root, localFieldCount);
        this.artwork = artwork;
        this.contentActions = contentActions;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.footerActions = footerActions;
        this.mboundView9 = mboundView9;
        this.mboundView4 = mboundView4;
        this.mboundView5 = mboundView5;
    }

    @Nullable
    public AlarmSettingsFragmentVM getViewModel() {
        return viewModel;
    }

    /**
     * Implementations must write the argument to viewModel, or getViewModel will not see it.
     */
    public abstract void setViewModel(@Nullable AlarmSettingsFragmentVM viewModel);
}

/*
 * Abstract data-binding class for the settings fragment, whose eleven fields are nested bindings
 * rather than views: eight ContentHeaderBinding sections and three SwitchItemBinding rows. Each
 * nested binding is handed in through the constructor, kept in a final public field and used by
 * callers to reach that section's own views. The nullable view model is stored by the concrete
 * subclass's setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;

public abstract class SettingsFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ContentHeaderBinding primarySwitch;
    @NonNull
    public final SwitchItemBinding primaryCheck;
    @NonNull
    public final ContentHeaderBinding secondarySwitch;
    @NonNull
    public final ContentHeaderBinding tertiarySwitch;
    @NonNull
    public final ContentHeaderBinding quaternarySwitch;
    @NonNull
    public final ContentHeaderBinding quinarySwitch;
    @NonNull
    public final ContentHeaderBinding senarySwitch;
    @NonNull
    public final SwitchItemBinding septenaryCheck;
    @NonNull
    public final ContentHeaderBinding octonarySwitch;
    @NonNull
    public final ContentHeaderBinding nonarySwitch;
    @NonNull
    public final SwitchItemBinding denaryCheck;
    // variables
    @Nullable
    protected SettingsFragmentVM viewModel;

    /**
     * Eight parameters share ContentHeaderBinding and three share SwitchItemBinding, so argument
     * order alone decides which section lands in which field; reordering arguments at the call
     * site compiles without any error.
     */
    protected SettingsFragmentBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final ContentHeaderBinding primarySwitch
            , @NonNull final SwitchItemBinding primaryCheck
            , @NonNull final ContentHeaderBinding secondarySwitch
            , @NonNull final ContentHeaderBinding tertiarySwitch
            , @NonNull final ContentHeaderBinding quaternarySwitch
            , @NonNull final ContentHeaderBinding quinarySwitch
            , @NonNull final ContentHeaderBinding senarySwitch
            , @NonNull final SwitchItemBinding septenaryCheck
            , @NonNull final ContentHeaderBinding octonarySwitch
            , @NonNull final ContentHeaderBinding nonarySwitch
            , @NonNull final SwitchItemBinding denaryCheck) {
        // Fields are assigned in the same order as the parameters and never change afterwards.
        super(bindingComponent, root, localFieldId);
        this.primarySwitch = primarySwitch;
        this.primaryCheck = primaryCheck;
        this.secondarySwitch = secondarySwitch;
        this.tertiarySwitch = tertiarySwitch;
        this.quaternarySwitch = quaternarySwitch;
        this.quinarySwitch = quinarySwitch;
        this.senarySwitch = senarySwitch;
        this.septenaryCheck = septenaryCheck;
        this.octonarySwitch = octonarySwitch;
        this.nonarySwitch = nonarySwitch;
        this.denaryCheck = denaryCheck;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    SettingsFragmentVM adapter);

}

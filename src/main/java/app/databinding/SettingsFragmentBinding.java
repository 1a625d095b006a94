package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;

public abstract class SettingsFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FontswitchbuttonLayoutBinding primarySwitch;
    @NonNull
    public final app.databinding.SwitchbuttonLayoutBinding primaryCheck;
    @NonNull
    public final FontswitchbuttonLayoutBinding secondarySwitch;
    @NonNull
    public final FontswitchbuttonLayoutBinding tertiarySwitch;
    @NonNull
    public final FontswitchbuttonLayoutBinding quaternarySwitch;
    @NonNull
    public final FontswitchbuttonLayoutBinding quinarySwitch;
    @NonNull
    public final FontswitchbuttonLayoutBinding senarySwitch;
    @NonNull
    public final SwitchbuttonLayoutBinding septenaryCheck;
    @NonNull
    public final FontswitchbuttonLayoutBinding octonarySwitch;
    @NonNull
    public final FontswitchbuttonLayoutBinding nonarySwitch;
    @NonNull
    public final SwitchbuttonLayoutBinding denaryCheck;
    // variables
    @Nullable
    protected SettingsFragmentVM viewModel;

    protected SettingsFragmentBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final FontswitchbuttonLayoutBinding primarySwitch
            , @NonNull final SwitchbuttonLayoutBinding primaryCheck
            , @NonNull final FontswitchbuttonLayoutBinding secondarySwitch
            , @NonNull final FontswitchbuttonLayoutBinding tertiarySwitch
            , @NonNull final FontswitchbuttonLayoutBinding quaternarySwitch
            , @NonNull final FontswitchbuttonLayoutBinding quinarySwitch
            , @NonNull final FontswitchbuttonLayoutBinding senarySwitch
            , @NonNull final SwitchbuttonLayoutBinding septenaryCheck
            , @NonNull final FontswitchbuttonLayoutBinding octonarySwitch
            , @NonNull final FontswitchbuttonLayoutBinding nonarySwitch
            , @NonNull final SwitchbuttonLayoutBinding denaryCheck) {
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

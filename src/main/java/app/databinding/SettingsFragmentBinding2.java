/*
 * Binds the settings screen to SettingsFragmentVM through eleven included row bindings: eight link
 * rows (ContentHeaderBinding) and three switch rows (SwitchItemBinding). Any dirty bit causes a
 * full pass, which styles every row, gives it a numbered listener, and sets titles, labels,
 * checked states and visibility from fourteen observed LiveData. It then runs each row's own
 * pending bindings. Clicks and switch changes come back through onItemClick and onCheckedChange,
 * which dispatch on the listener's number. Invalidation, pending checks and the lifecycle owner
 * are passed down to every row.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;

import app.callback.IndexedCheckedChangeListener;
import app.callback.IndexedClickListener;
import app.ids.BR;
import app.ids.LayoutIds;

/** Binding of fragment_settings: one link row or switch row (setting_link_row / setting_row) per settings entry. */
public class SettingsFragmentBinding2 extends SettingsFragmentBinding implements IndexedClickListener.ClickListener, IndexedCheckedChangeListener.CheckedListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // 13 is the number of binding slots: the ScrollView at 0, the LinearLayout at 1 and the
        // rows at 2 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // All eleven rows are included inside slot 1. Each layout name lines up by position with
        // its slot and layout id; for example, the second entry, setting_row, becomes slot 3 and
        // is cast to SwitchItemBinding below.
        sIncludes.setIncludes(1,
                new String[]{"setting_link_row", "setting_row", "setting_link_row", "setting_link_row", "setting_link_row", "setting_link_row",
                        "setting_link_row", "setting_row", "setting_link_row", "setting_link_row", "setting_row"},
                new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                new int[]{LayoutIds.setting_link_row, LayoutIds.setting_row, LayoutIds.setting_link_row, LayoutIds.setting_link_row,
                        LayoutIds.setting_link_row, LayoutIds.setting_link_row, LayoutIds.setting_link_row, LayoutIds.setting_row,
                        LayoutIds.setting_link_row, LayoutIds.setting_link_row, LayoutIds.setting_row});
    }

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    // listeners; the number is the source id passed back
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;
    private final CompoundButton.OnCheckedChangeListener mCallback9;
    private final CompoundButton.OnCheckedChangeListener mCallback10;
    private final CompoundButton.OnCheckedChangeListener mCallback11;
    private long mDirtyFlags = -1L;

    public SettingsFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SettingsFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 given to super is the number of LiveData slots, ids 0 to 13, used by observe;
        // each of slots 2 to 12 is cast to the row type its included layout produces.
        super(bindingComponent, root, 14
                , (ContentHeaderBinding) bindings[2]
                , (SwitchItemBinding) bindings[3]
                , (ContentHeaderBinding) bindings[4]
                , (ContentHeaderBinding) bindings[5]
                , (ContentHeaderBinding) bindings[6]
                , (ContentHeaderBinding) bindings[7]
                , (ContentHeaderBinding) bindings[8]
                , (SwitchItemBinding) bindings[9]
                , (ContentHeaderBinding) bindings[10]
                , (ContentHeaderBinding) bindings[11]
                , (SwitchItemBinding) bindings[12]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.primarySwitch);
        setContainedBinding(this.primaryCheck);
        setContainedBinding(this.secondarySwitch);
        setContainedBinding(this.tertiarySwitch);
        setContainedBinding(this.quaternarySwitch);
        setContainedBinding(this.quinarySwitch);
        setContainedBinding(this.senarySwitch);
        setContainedBinding(this.septenaryCheck);
        setContainedBinding(this.octonarySwitch);
        setContainedBinding(this.nonarySwitch);
        setContainedBinding(this.denaryCheck);
        setRootTag(root);
        // Ids 1 to 8 are click listeners for the link rows, and ids 9 to 11 are checked-change
        // listeners for the switch rows.
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new IndexedClickListener(this, 3);
        mCallback4 = new IndexedClickListener(this, 4);
        mCallback5 = new IndexedClickListener(this, 5);
        mCallback6 = new IndexedClickListener(this, 6);
        mCallback7 = new IndexedClickListener(this, 7);
        mCallback8 = new IndexedClickListener(this, 8);
        mCallback9 = new IndexedCheckedChangeListener(this, 9);
        mCallback10 = new IndexedCheckedChangeListener(this, 10);
        mCallback11 = new IndexedCheckedChangeListener(this, 11);
        invalidateAll();
    }

    /**
     * The fixed order of the eleven rows is used for invalidation, pending checks, the lifecycle
     * owner and execution; a new array is built on every call.
     */
    private ViewDataBinding[] rows() {
        return new ViewDataBinding[]{primarySwitch, primaryCheck, secondarySwitch, tertiarySwitch, quaternarySwitch, quinarySwitch,
                senarySwitch, septenaryCheck, octonarySwitch, nonarySwitch, denaryCheck};
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 15 alone is enough, because executeBindings treats any bit within 0xFFFF as a
            // full pass.
            mDirtyFlags = 0x8000L;
        }
        for (ViewDataBinding row : rows()) {
            // The rows are invalidated too, so their own views are rewritten when executeBindings
            // runs them.
            row.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending while this binding or any row still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        for (ViewDataBinding row : rows()) {
            if (row.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((SettingsFragmentVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingsFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 14 marks a new view model.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The rows get the same owner, so their LiveData observations follow this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        for (ViewDataBinding row : rows()) {
            row.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any whole-object change sets the bit equal to its slot id. For example, slot 7
        // (getCmpReady) sets 0x80, which falls inside 0xFFFF and triggers a full pass.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        SettingsFragmentVM viewModel = this.viewModel;
        // Events that arrive before a view model is set are dropped.
        if (viewModel == null) {
            return;
        }
        // Source ids map to rows as paired in executeBindings: 1 primarySwitch, 2 secondarySwitch,
        // 3 tertiarySwitch, 4 quaternarySwitch, 5 quinarySwitch, 6 senarySwitch, 7 octonarySwitch,
        // 8 nonarySwitch.
        switch (sourceId) {
            case 1:
                viewModel.openDefaultStationSettings();
                break;
            case 2:
                viewModel.openAreaSettings();
                break;
            case 3:
                viewModel.openCategorySettings();
                break;
            case 4:
                viewModel.openCmpPreferences();
                break;
            case 5:
                viewModel.openPrivacy();
                break;
            case 6:
                viewModel.openTerms();
                break;
            case 7:
                viewModel.applyConsent();
                break;
            case 8:
                viewModel.reset();
                break;
        }
    }

    @Override
    public final void onCheckedChange(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        SettingsFragmentVM viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // 9 is primaryCheck, 10 septenaryCheck and 11 denaryCheck; callbackArg_1 is the switch's
        // new checked state.
        switch (sourceId) {
            case 9:
                viewModel.setAnalyticsEnabled(callbackArg_1);
                break;
            case 10:
                viewModel.setPushEnabled(callbackArg_1);
                break;
            case 11:
                viewModel.setTrackingConsent(callbackArg_1);
                break;
        }
    }

    /**
     * Registers the LiveData in the given slot and returns its current value, or null when the
     * LiveData or its value is absent; each slot id is used once so one observer does not replace
     * another.
     */
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData != null ? liveData.getValue() : null;
    }

    /**
     * safeUnbox turns null into false, so a missing value hides the row with GONE, which takes no
     * space.
     */
    private static void show(ViewDataBinding row, @Nullable Boolean visible) {
        row.getRoot().setVisibility(safeUnbox(visible) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes during the pass schedule
            // another rebind.
            mDirtyFlags = 0L;
        }
        SettingsFragmentVM viewModel = this.viewModel;
        // Any bit, whether a LiveData slot, the view model or invalidateAll, rebinds every row;
        // with no view model the rows keep their state and only their own pending bindings run.
        if (viewModel != null && (dirtyFlags & 0xFFFFL) != 0L) {
            Styles.Style style = viewModel.style;
            Languages.Language.Strings strings = viewModel.strings;
            // links and clicks are paired by index, so links[i] gets the listener with source id
            // i+1.
            ContentHeaderBinding[] links = {primarySwitch, secondarySwitch, tertiarySwitch, quaternarySwitch, quinarySwitch, senarySwitch,
                    octonarySwitch, nonarySwitch};
            View.OnClickListener[] clicks = {mCallback1, mCallback2, mCallback3, mCallback4, mCallback5, mCallback6, mCallback7, mCallback8};
            for (int i = 0; i < links.length; i++) {
                links[i].setStyle(style);
                links[i].setClickListener(clicks[i]);
            }
            // The switches are paired the same way: primaryCheck gets id 9, septenaryCheck 10 and
            // denaryCheck 11.
            SwitchItemBinding[] switches = {primaryCheck, septenaryCheck, denaryCheck};
            CompoundButton.OnCheckedChangeListener[] changes = {mCallback9, mCallback10, mCallback11};
            for (int i = 0; i < switches.length; i++) {
                switches[i].setStyle(style);
                switches[i].setCheckedChangeListener(changes[i]);
                switches[i].setTextSize(-1);
            }
            ColorBindingAdapters.setBackgroundColor(mboundView0, style.getPrimaryBackgroundColor());

            // Slot ids 0 to 13 are handed out in order across the rows below; quinarySwitch,
            // senarySwitch and nonarySwitch have no visibility set here.
            primarySwitch.setTitle(observe(0, viewModel.getDefaultStationLabel()));
            show(primarySwitch, observe(1, viewModel.getStationSwitchEnabled()));
            primaryCheck.setLabel(strings.getSettings_menu_option_autoplay());
            primaryCheck.setChecked(safeUnbox(observe(2, viewModel.getAutoPlayEnabled())));
            secondarySwitch.setTitle(observe(3, viewModel.getAreaTitle()));
            show(secondarySwitch, observe(4, viewModel.getLocationEnabled()));
            tertiarySwitch.setTitle(observe(5, viewModel.getPushTopicsTitle()));
            show(tertiarySwitch, observe(6, viewModel.getPushTopicsEnabled()));
            quaternarySwitch.setTitle(strings.getSettings_privacy_preferences());
            show(quaternarySwitch, observe(7, viewModel.getCmpReady()));
            quinarySwitch.setTitle(strings.getSettings_menu_option_privacy());
            senarySwitch.setTitle(strings.getSettings_menu_option_terms());
            septenaryCheck.setLabel(strings.getSettings_menu_option_mobilehq());
            septenaryCheck.setChecked(safeUnbox(observe(8, viewModel.getSleepTimerEnabled())));
            show(septenaryCheck, observe(9, viewModel.getEqualiserEnabled()));
            // Slot 10 chooses the octonarySwitch title: true gives the logout text, while false or
            // null gives the login text.
            boolean loggedIn = safeUnbox(observe(10, viewModel.getDownloadState()));
            octonarySwitch.setTitle(loggedIn ? strings.getSettings_menu_option_logout() : strings.getSettings_menu_option_login());
            show(octonarySwitch, observe(11, viewModel.getPremiumEnabled()));
            nonarySwitch.setTitle(strings.getLogin_reset());
            denaryCheck.setLabel(strings.getNotification_switch_settings());
            denaryCheck.setChecked(safeUnbox(observe(12, viewModel.getPushEnabled())));
            show(denaryCheck, observe(13, viewModel.getTrackingEnabled()));
        }
        // This runs after the rows' variables are set, so they render in the same pass, and it
        // runs even without a view model.
        for (ViewDataBinding row : rows()) {
            executeBindingsOn(row);
        }
    }
}
